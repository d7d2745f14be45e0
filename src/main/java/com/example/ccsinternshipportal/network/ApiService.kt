/*
 * Declares the portal's endpoints, each a form-encoded POST whose @Field names are the exact keys
 * the server reads. Gson turns each reply into the typed response object. The three password-reset
 * calls all take the same email, and the last two also take the emailed OTP, so a caller must
 * carry both values from one step to the next.
 */
package com.example.ccsinternshipportal.network

import com.example.ccsinternshipportal.model.ApiResponse
import com.example.ccsinternshipportal.model.AttendanceApiResponse
import com.example.ccsinternshipportal.model.StudentResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each method only builds a Call, and no request is sent until the caller runs execute() or
 * enqueue(). A Call may be run once; clone() makes another.
 */
interface ApiService {
    @FormUrlEncoded
    @POST("php/authenticate_api.php")
    fun loginStudent(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<LoginResponse>

    /**
     * The reply type is the model package's AttendanceApiResponse, not this package's
     * AttendanceResponse.
     */
    @FormUrlEncoded
    @POST("php/attendance_records_api.php")
    fun getAttendance(
        @Field("student_number") studentNumber: String,
        @Field("month") month: String
    ): Call<AttendanceApiResponse>

    // Fetch student profile
    @FormUrlEncoded
    @POST("php/get_student_profile.php")
    fun getStudentProfile(
        @Field("student_number") studentNumber: String
    ): Call<StudentResponse>

    // ----------------------------
    // Forgot password / OTP flows
    // ----------------------------

    @FormUrlEncoded
    @POST("php/send_otp_api.php")
    fun requestPasswordReset(
        @Field("email") email: String,
        @Field("api") api: Int = 1
    ): Call<ApiResponse>

    /**
     * The OTP goes under "otp_code" here but under "otp" in resetPassword, so the two field names
     * cannot be swapped.
     */
    @FormUrlEncoded
    @POST("php/verify_otp_api.php")
    fun verifyResetOtp(
        @Field("email") email: String,
        @Field("otp_code") otp: String,
        @Field("api") api: Int = 1
    ): Call<ApiResponse>

    /**
     * Both password copies are sent as given, and api defaults to 1, so callers may leave it out.
     */
    @FormUrlEncoded
    @POST("php/reset_password_api.php")
    fun resetPassword(
        @Field("email") email: String,
        @Field("otp") otp: String,
        @Field("new_password") newPassword: String,
        @Field("confirm_password") confirmPassword: String,
        @Field("api") api: Int = 1
    ): Call<ApiResponse>

    // --- Update student profile endpoint ---
    // Sends all editable fields individually along with the password.
    @FormUrlEncoded
    @POST("php/update_student_profile.php")
    fun updateStudentProfile(
        @Field("id") id: String,
        @Field("first_name") firstName: String,
        @Field("middle_name") middleName: String,
        @Field("last_name") lastName: String,
        @Field("name_extension") nameExtension: String,
        @Field("street") street: String,
        @Field("brgy") brgy: String,
        @Field("municipality") municipality: String,
        @Field("province") province: String,
        @Field("program") program: String,
        @Field("department") department: String,
        @Field("contact_number") contactNumber: String,
        @Field("password") password: String
    ): Call<ApiResponse>
}
