package unnamed

/** 选中态背景（无首项区分），同 SelectionBorderDrawable */
@Suppress("FunctionName")
fun SelectionDrawable(isSelected: Boolean) = SelectionBorderDrawable(isSelected, false)
