package app.core

/** Checks that ads are shown within the stores' ad policies. */
interface AdComplianceService
