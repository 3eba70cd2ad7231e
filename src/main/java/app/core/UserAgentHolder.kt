package app.core

/** Where the app's HTTP user agent is kept: [AppUtils2] under another name, as [UserAgentProvider]. */
typealias UserAgentHolder = AppUtils2
