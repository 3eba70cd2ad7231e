package app.core

// The push manager is the NotificationChannels object; callers name it PushManager.
typealias PushManager = NotificationChannels
