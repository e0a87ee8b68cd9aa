/*
 * Holds an ad's descriptive text fields (name, title, description, category, url, label, author)
 * as plain mutable strings behind getters and setters. copyTo moves all seven values into another
 * instance through that instance's setters, reading them through this instance's getters.
 */
package unnamed;

public abstract class AdMetadata {

    protected String name;
    protected String title;          // 标题
    protected String description;    // 描述
    protected String category;  // 类目

    protected String url;
    protected String label;
    protected String author;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    /*-----------------方法相关----------------*/
    /**
     * copy相关数据使用
     */
    public void copyTo(AdMetadata other) {
        // A null target is ignored rather than failing.
        if (other == null) {
            return;
        }
        other.setName(this.getName());
        other.setUrl(this.getUrl());
        other.setTitle(this.getTitle());
        other.setAuthor(this.getAuthor());
        other.setDescription(this.getDescription());
        other.setCategory(this.getCategory());
        other.setLabel(this.getLabel());
    }
}
