package ui.work.info

/** Header of work style 2: the same title line as [WorkInfoView1]. */
typealias WorkInfoView2 = WorkInfoView1
