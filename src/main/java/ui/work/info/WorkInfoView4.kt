package ui.work.info

/** Header of work style 4: the same title line as [WorkInfoView1]. */
typealias WorkInfoView4 = WorkInfoView1
