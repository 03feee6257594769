package project

/** The row gap of project style 3's list. */
typealias Project3SpacingDecoration = app.watermark.project.ProjectItemDecoration
