package app.core

/** The SDK's compliance service; it adds no checks of its own. */
class AdComplianceServiceImpl : AdComplianceService
