package unnamed

/** 模块使用的 SDK 配置，即 Application.attachBaseContext 中设置的 AppConfig */
typealias ModuleConfig = AppConfig
