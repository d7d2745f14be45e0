/*
 * Gson matches JSON keys to these exact snake_case names, and any missing string key comes back as
 * null.
 */
package com.example.ccsinternshipportal.network

data class LoginResponse(
    val success: Boolean,
    val message: String?,
    val student_number: String?,
    val fullname: String?,
    val program: String?,
    val department: String?,
    val complete_address: String?,
    val contact_number: String?,
    val assigned_agency: String? = null
)
