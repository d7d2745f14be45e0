/*
 * Pairs an integer status and a message with a Student that may be null.
 */
package com.example.ccsinternshipportal.model

data class StudentResponse(
    val status: Int,
    val message: String,
    val data: Student?
)
