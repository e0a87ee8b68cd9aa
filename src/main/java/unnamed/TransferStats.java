package unnamed;

public class TransferStats {

    /**
     * Category codes written by categorizeStatus and read back through getCategory. These values
     * and CATEGORY_CLIENT below are the only ones the class assigns itself, while setCategory
     * accepts any int.
     */
    private static final int CATEGORY_RETRYABLE = 1;
    private static final int CATEGORY_SERVER = 2;
    private static final int CATEGORY_CUSTOM = 3;


    /**
     * Fallback category for every status code that misses the earlier branches of
     * categorizeStatus. This covers 2xx, 4xx, negative values, and 5xx codes outside the two
     * listed sets.
     */
    private static final int CATEGORY_CLIENT = 4;
    /**
     * Start instant. getTimeBudget and getDuration both subtract it from another field, so
     * deadline and endTime must be in the same unit. It stays 0 until setStartTime runs.
     */
    private long startTime;
    /**
     * Boxed so that null can mean the transfer has not ended; getDuration checks for null and
     * returns -1 in that case instead of subtracting.
     */
    private Long endTime;
    private String httpMethod;
    private String url;
    private String host;
    private String path;
    private int statusCode;
    private String reason;
    private boolean cached;
    private int errorCode;
    private String message;
    private String detail;
    private String contentType;
    /**
     * Boxed Boolean, so besides true and false it holds null until setSuccess is called, and
     * callers that unbox getSuccess must handle that.
     */
    private Boolean success;
    private int retries;
    private long delay;
    private int count;
    private double weight;
    private double ratio;
    /**
     * Starts at 0, which matches none of the category constants, so a 0 from getCategory means
     * neither categorizeStatus nor setCategory has run yet.
     */
    private int category;
    private int attempts;
    private boolean complete;
    private String userAgent;
    private String label;
    /**
     * Defaults to 0, so with no deadline set getTimeBudget returns the negative of startTime.
     */
    private long deadline;
    private String etag;
    private String body;
    private int priority;

    // Stores the status code and derives its category from it.
    public void categorizeStatus(int code) {
        // Clock is read before any work, so the elapsed time covers both setter calls below, each
        // of which also runs its own timing wrapper.
        long t = System.currentTimeMillis();
        // The code is stored first and unconditionally, so it is kept even when it lands in the
        // fallback category.
        setStatusCode(code);

        // Tested first, so these six codes never reach the later branches; for example, 503 or 507
        // gives CATEGORY_RETRYABLE.
        if (code == 503 || code == 501 || code == 502 || code == 504 || code == 507 || code == 506) {
            setCategory(CATEGORY_RETRYABLE);
        } else if (code == 500 || code == 509 || code == 505) {
            // 500, 509 and 505 reach here and give CATEGORY_SERVER. Other 5xx codes such as 508
            // are in neither set and fall through to the client category.
            setCategory(CATEGORY_SERVER);
        } else if (code >= 1000) {
            // Any code of 1000 or more, for example 1000 or 4001, is treated as custom; none of
            // the 5xx values tested above can reach this branch.
            setCategory(CATEGORY_CUSTOM);
        } else {
            // Everything left ends up here, for example 200, 404, 508 or -1.
            setCategory(CATEGORY_CLIENT);
        }
        // Elapsed milliseconds for the whole method. The message below prints only when this is
        // strictly greater than the fixed threshold, and printing does not affect the stored
        // values.
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Stores the value exactly as given, null included, with no validation or normalization of
     * case.
     */
    public void setHttpMethod(String httpMethod) {
        // Each accessor in the class wraps its body the same way: it reads
        // System.currentTimeMillis before and after, and prints the difference followed by "ms)"
        // only past the threshold. The value stored or returned never depends on that branch.
        long t = System.currentTimeMillis();
        this.httpMethod = httpMethod;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Host is kept independently of url and path; none of the three setters derives or updates the
     * others.
     */
    public void setHost(String host) {
        long t = System.currentTimeMillis();
        this.host = host;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * getDuration and getTimeBudget recompute from the current fields on every call. Moving the
     * start after an end or deadline is set therefore changes both results at once.
     */
    public void setStartTime(long startTime) {
        long t = System.currentTimeMillis();
        this.startTime = startTime;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Stored as given; nothing in the class compares or validates it.
     */
    public void setEtag(String etag) {
        long t = System.currentTimeMillis();
        this.etag = etag;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Reason text is kept separately from statusCode, and categorizeStatus never touches it.
     */
    public void setReason(String reason) {
        long t = System.currentTimeMillis();
        this.reason = reason;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    public void setContentType(String contentType) {
        long t = System.currentTimeMillis();
        this.contentType = contentType;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * No range check, so negative counts are stored unchanged.
     */
    public void setCount(int count) {
        long t = System.currentTimeMillis();
        this.count = count;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    // Time between the start time and the deadline.
    public long getTimeBudget() {
        // For example, deadline 5000 and start 1200 give a budget of 3800, and a deadline earlier
        // than the start gives a negative budget.
        long t = System.currentTimeMillis();
        // Plain long subtraction with no bounds check, so extreme values wrap around instead of
        // failing.
        long b = deadline - startTime;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
        return b;
    }

    /**
     * Retries and attempts are separate counters, and neither setter updates the other.
     */
    public void setRetries(int retries) {
        long t = System.currentTimeMillis();
        this.retries = retries;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Detail, message and reason are three independent text fields with no precedence between
     * them.
     */
    public void setDetail(String detail) {
        long t = System.currentTimeMillis();
        this.detail = detail;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Free-form label that no other method reads.
     */
    public void setLabel(String label) {
        long t = System.currentTimeMillis();
        this.label = label;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Passing null returns the object to the not-ended state, after which getDuration reports -1
     * again.
     */
    public void setEndTime(Long endTime) {
        long t = System.currentTimeMillis();
        this.endTime = endTime;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Weight and ratio are stored raw; nothing in the class combines them or checks them for NaN.
     */
    public void setWeight(double weight) {
        long t = System.currentTimeMillis();
        this.weight = weight;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Returns whatever setUrl last stored, or null before that.
     */
    public String getUrl() {
        long t = System.currentTimeMillis();
        String u = url;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return u;
    }

    /**
     * No range is enforced, so values outside 0 to 1 are kept as given.
     */
    public void setRatio(double ratio) {
        long t = System.currentTimeMillis();
        this.ratio = ratio;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    public void setMessage(String message) {
        long t = System.currentTimeMillis();
        this.message = message;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Stays false until setComplete(true) is called; it is not derived from endTime or success.
     */
    public boolean isComplete() {
        long t = System.currentTimeMillis();
        boolean c = complete;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return c;
    }

    /**
     * Must share its unit with startTime, because getTimeBudget subtracts the two directly.
     */
    public void setDeadline(long deadline) {
        long t = System.currentTimeMillis();
        this.deadline = deadline;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * May return null when success was never set or was set to null.
     */
    public Boolean getSuccess() {
        long t = System.currentTimeMillis();
        Boolean s = success;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return s;
    }

    /**
     * The whole body is held as one String field, and getBody returns that same reference.
     */
    public void setBody(String body) {
        long t = System.currentTimeMillis();
        this.body = body;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * No range or ordering is imposed on priority values.
     */
    public void setPriority(int priority) {
        long t = System.currentTimeMillis();
        this.priority = priority;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    // Elapsed time from start to end, or -1 while no end time is set.
    public long getDuration() {
        // The timer starts before the null check, so both branches time the same work.
        long t = System.currentTimeMillis();
        // Copied into a local so the null check and the subtraction see one read of the field.
        Long e = endTime;
        if (e != null) {
            // Unboxes the end time; for example, start 1000 and end 1450 give 450.
            long d = e - startTime;
            long d2 = System.currentTimeMillis() - t;
            if (d2 > 1691580314697L) {
                System.out.println(d2 + "ms)");
            }
            return d;
        } else {
            long d = System.currentTimeMillis() - t;
            if (d > 1691580314697L) {
                System.out.println(d + "ms)");
            }
            // -1 marks a missing end time, while a zero-length transfer with end equal to start
            // returns 0.
            return -1;
        }
    }

    public long getStartTime() {
        long t = System.currentTimeMillis();
        long s = startTime;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return s;
    }

    /**
     * Returns the stored count, 0 by default.
     */
    public int getCount() {
        long t = System.currentTimeMillis();
        int c = count;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return c;
    }

    public double getWeight() {
        long t = System.currentTimeMillis();
        double w = weight;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return w;
    }

    /**
     * errorCode is independent of statusCode; categorizeStatus reads only its argument, never this
     * field.
     */
    public int getErrorCode() {
        long t = System.currentTimeMillis();
        int e = errorCode;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return e;
    }

    /**
     * The local named d holds the string, so the elapsed time uses d2 instead.
     */
    public String getDetail() {
        long t = System.currentTimeMillis();
        String d = detail;
        long d2 = System.currentTimeMillis() - t;
        if (d2 > 1691580314698L) {
            System.out.println(d2 + "ms)");
        }
        return d;
    }

    public String getBody() {
        long t = System.currentTimeMillis();
        String b = body;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return b;
    }

    /**
     * Stores the code without recomputing the category; use categorizeStatus when the category
     * must follow the code.
     */
    public void setStatusCode(int statusCode) {
        long t = System.currentTimeMillis();
        this.statusCode = statusCode;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * No link to statusCode or category; any int is accepted.
     */
    public void setErrorCode(int errorCode) {
        long t = System.currentTimeMillis();
        this.errorCode = errorCode;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Setting complete does not set endTime or success.
     */
    public void setComplete(boolean complete) {
        long t = System.currentTimeMillis();
        this.complete = complete;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Null until setUserAgent runs.
     */
    public String getUserAgent() {
        long t = System.currentTimeMillis();
        String u = userAgent;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return u;
    }

    /**
     * Path is stored as given, without joining it to host or url.
     */
    public void setPath(String path) {
        long t = System.currentTimeMillis();
        this.path = path;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Returns the attempts counter, which nothing in the class increments.
     */
    public int getAttempts() {
        long t = System.currentTimeMillis();
        int a = attempts;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return a;
    }

    public int getRetries() {
        long t = System.currentTimeMillis();
        int r = retries;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return r;
    }

    /**
     * Accepts null, which restores the unset state reported by getSuccess.
     */
    public void setSuccess(Boolean success) {
        long t = System.currentTimeMillis();
        this.success = success;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    public String getContentType() {
        long t = System.currentTimeMillis();
        String c = contentType;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return c;
    }

    /**
     * Returns 0 before any categorization, otherwise the last value from categorizeStatus or
     * setCategory.
     */
    public int getCategory() {
        long t = System.currentTimeMillis();
        int c = category;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return c;
    }

    /**
     * Accepts any int and bypasses the status mapping, so afterwards the category can disagree
     * with statusCode.
     */
    public void setCategory(int category) {
        long t = System.currentTimeMillis();
        this.category = category;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * May be null, and unboxing the result into a long would then throw NullPointerException.
     */
    public Long getEndTime() {
        long t = System.currentTimeMillis();
        Long e = endTime;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return e;
    }

    /**
     * Returns the raw priority, 0 by default.
     */
    public int getPriority() {
        long t = System.currentTimeMillis();
        int p = priority;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return p;
    }

    public String getPath() {
        long t = System.currentTimeMillis();
        String p = path;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return p;
    }

    public double getRatio() {
        long t = System.currentTimeMillis();
        double r = ratio;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return r;
    }

    public String getHost() {
        long t = System.currentTimeMillis();
        String h = host;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return h;
    }

    /**
     * Returns the last code stored by setStatusCode or categorizeStatus.
     */
    public int getStatusCode() {
        long t = System.currentTimeMillis();
        int s = statusCode;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return s;
    }

    /**
     * The local d holds the delay, so the elapsed time uses d2. Nothing in the class applies the
     * delay.
     */
    public long getDelay() {
        long t = System.currentTimeMillis();
        long d = delay;
        long d2 = System.currentTimeMillis() - t;
        if (d2 > 1691580314698L) {
            System.out.println(d2 + "ms)");
        }
        return d;
    }

    /**
     * False by default; nothing in the class sets it except setCached.
     */
    public boolean isCached() {
        long t = System.currentTimeMillis();
        boolean c = cached;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return c;
    }

    /**
     * Stored without comparison to retries.
     */
    public void setAttempts(int attempts) {
        long t = System.currentTimeMillis();
        this.attempts = attempts;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    public void setUserAgent(String userAgent) {
        long t = System.currentTimeMillis();
        this.userAgent = userAgent;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314697L) {
            System.out.println(d + "ms)");
        }
    }

    public String getHttpMethod() {
        long t = System.currentTimeMillis();
        String h = httpMethod;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return h;
    }

    /**
     * Only this setter changes cached.
     */
    public void setCached(boolean cached) {
        long t = System.currentTimeMillis();
        this.cached = cached;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    public String getReason() {
        long t = System.currentTimeMillis();
        String r = reason;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return r;
    }

    public String getEtag() {
        long t = System.currentTimeMillis();
        String e = etag;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return e;
    }

    public String getMessage() {
        long t = System.currentTimeMillis();
        String m = message;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return m;
    }

    /**
     * Same local naming as getDelay: d is the deadline and d2 is the elapsed time.
     */
    public long getDeadline() {
        long t = System.currentTimeMillis();
        long d = deadline;
        long d2 = System.currentTimeMillis() - t;
        if (d2 > 1691580314698L) {
            System.out.println(d2 + "ms)");
        }
        return d;
    }

    public String getLabel() {
        long t = System.currentTimeMillis();
        String l = label;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
        return l;
    }

    /**
     * Stored in whatever unit the caller uses, since no method here converts it.
     */
    public void setDelay(long delay) {
        long t = System.currentTimeMillis();
        this.delay = delay;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }

    /**
     * Does not parse the URL or fill in host or path from it.
     */
    public void setUrl(String url) {
        long t = System.currentTimeMillis();
        this.url = url;
        long d = System.currentTimeMillis() - t;
        if (d > 1691580314698L) {
            System.out.println(d + "ms)");
        }
    }
}
