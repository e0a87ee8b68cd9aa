/*
 * A reply that is a JSON array, parsed straight into a list of photo studio tabs.
 */
package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

@Keep
class TemplatePhotoStudioTabResponse : ArrayList<PhotoStudioTabItem>()
