/*
 * Bundles a success flag and a message text into one immutable value.
 */
package com.example.ccsinternshipportal.model

data class ApiResponse(
    val success: Boolean,
    val message: String
)
