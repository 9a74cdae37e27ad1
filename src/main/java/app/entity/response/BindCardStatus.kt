/*
 * Serializable card-binding result; all fields default to null, so missing JSON keys still decode.
 */
package app.entity.response

import kotlinx.serialization.Serializable

@Serializable
class BindCardStatus(val id:String?=null,val status: String? = null,val next: String? = null,val redirect: Redirect?=null)
