package utils

import app.ad.Logger

/** Writes this text to the debug log. */
fun String.showInfoLog() {
    Logger.log(this)
}
