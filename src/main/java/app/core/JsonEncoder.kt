package app.core

/** An encoder of the JSON format (kotlinx.serialization's JsonEncoder). */
typealias JsonEncoder = kotlinx.serialization.json.JsonEncoder
