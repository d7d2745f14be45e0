/*
 * Holds one student's identity, address, program, contact, password and creation-time fields;
 * every field is a nullable String, so any of them may be missing.
 */
package com.example.ccsinternshipportal.model

data class Student(
    val id: String?,
    val student_number: String?,
    val first_name: String?,
    val middle_name: String?,
    val last_name: String?,
    val name_extension: String?,
    val street: String?,
    val brgy: String?,
    val municipality: String?,
    val province: String?,
    val program: String?,
    val department: String?,
    val contact_number: String?,
    val email: String?,
    val password: String?,
    val created_at: String?
)
