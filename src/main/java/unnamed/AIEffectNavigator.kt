/*
 * Opens the editing screen for an AI effect through an explicit Intent. One method maps a numeric
 * classify type to an editor activity class and passes along the file, the tracking info and
 * optional classify data. The other always opens the hair style editor and passes a template id
 * and a classify id. The constants are the extra keys that the receiving screens read.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationEditActivity
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoEditActivity
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyEditActivity
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderEditActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile

object AIEffectNavigator {

    /**
     * 指定的分类id
     */
    const val classifyIdKey = "key_specify_classify_id"

    /**
     * 指定的模版id
     */
    const val templateIdKey="key_specify_template_id"

    /**
     * aiEffect分类信息
     */
    const val classifyInfoKey = "key_classify_info"

    /**
     * 指定的分类url
     */
    const val classifyUrlKey = "key_specify_classify_url"

    /**
     * AIEffect编辑页统一入口
     */
    fun startEditActivity(
        context: Context,
        classifyType: Int,
        localFile: LocalFile,
        trackInfo: AIEffectTrackInfo,
        classifyInfo: AIEffectClassifyInfo? = null,
        classifyUrl: String? = null,
    ) {
        // Types 9, 2, 3, 4, 5 and 6 each pick their own editor; any other value, for example 1 or
        // 7, falls through to the cartoon editor.
        val clazz = when (classifyType) {
            //风格化
            9 -> {
                AIEffectStyleTransEditActivity::class.java
            }
            //美颜
            2 -> {
                AIEffectFacePrettyEditActivity::class.java
            }
            //年龄变化
            3 -> {
                AIEffectAllAgeGenerationEditActivity::class.java
            }
            //照片转换
            4 -> {
                AIEffectConvertPhotoEditActivity::class.java
            }
            //动画
            5 -> {
                AIEffectImageAnimationEditActivity::class.java
            }
            //变性
            6 -> {
                AIEffectSwapGenderEditActivity::class.java
            }
            //其余的都是卡通化
            else -> {
                AIEffectCartoonEditActivity::class.java
            }
        }
        val it = Intent()
        it.setClass(context, clazz)
        // The file and track info extras use literal keys rather than the constants above, and
        // startHairStyleEdit writes them under the same literals.
        it.putExtra("localFile", localFile)
        it.putExtra("key_ai_effect_track_info", trackInfo)
        // The classify info and url extras are added only when given, so a receiver finds them
        // absent when the argument was null.
        if (classifyInfo != null) {
            it.putParcelableArrayListExtra(classifyInfoKey, classifyInfo)
        }
        if (classifyUrl != null) {
            it.putExtra(classifyUrlKey, classifyUrl)
        }
        context.startActivity(it)

    }

    /**
     * Hair style is not reached through the classify type switch; it needs a template id and a
     * classify id, both written under the key constants.
     */
    fun startHairStyleEdit(
        context: Context,
        localFile: LocalFile,
        trackInfo: AIEffectTrackInfo,
        templateId: String,
        classifyId: String,
    ){
        val it = Intent()
        it.setClass(context, AIEffectHairStyleEditActivity::class.java)
        it.putExtra("localFile", localFile)
        it.putExtra("key_ai_effect_track_info", trackInfo)
        it.putExtra(templateIdKey,templateId)
        it.putExtra(classifyIdKey,classifyId)
        context.startActivity(it)
    }
}
