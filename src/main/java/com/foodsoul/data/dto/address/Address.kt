/*
 * Address body for the API; Gson leaves its null fields out.
 */
package com.foodsoul.data.dto.address

class Address(
    val id: Int?,
    val street: String?,
    val house: String?,
    val flat: String?
)
