package ui.work.info

/** Header of work style 3: the same title line as [WorkInfoView1]. */
typealias WorkInfoView3 = WorkInfoView1
