/*
 * Pairs a username regex string with its error message text.
 */
package com.welsaza.android.model.business

data class UsernameRules(
    val regex: String,
    val errorMsg: String
)
