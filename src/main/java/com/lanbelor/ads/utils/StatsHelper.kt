package com.lanbelor.ads.utils

/** Per-request statistics holder that each ad manager creates for its load. */
class StatsHelper
