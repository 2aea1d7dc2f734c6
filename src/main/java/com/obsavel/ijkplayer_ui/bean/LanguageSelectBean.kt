/*
 * Mutable holder for a language name, a language code and a checked flag.
 */
package com.obsavel.ijkplayer_ui.bean

data class LanguageSelectBean(
    var languageName:String,
    var languageCode:String,
    var isChecked:Boolean)
