package app.core

import com.unity3d.ads.core.data.datasource.VolumeSettingsChange
import kotlinx.coroutines.channels.SendChannel

/** The channel that volume-setting changes are sent into. */
typealias FlowCollector3 = SendChannel<VolumeSettingsChange>
