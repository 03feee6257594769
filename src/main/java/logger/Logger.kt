package logger

/** The app's log under the name the template view writes to. */
typealias Logger = log.AppLogger
