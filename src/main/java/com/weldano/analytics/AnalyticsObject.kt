package com.weldano.analytics

import android.os.Parcelable

/**
 * The base of the values handed to analytics: each one travels in a parcel and writes itself.
 */
abstract class AnalyticsObject : Parcelable
