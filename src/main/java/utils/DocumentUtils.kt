package utils

import com.sumsub.sns.core.data.model.AppConfig
import com.sumsub.sns.core.data.model.remote.Mask

object DocumentUtils {

    /** The config's phone masks by ISO code, or null when it has none. */
    fun getMasks(appConfig: AppConfig): Map<String, Mask>? = appConfig.phoneMasks?.takeIf { it.isNotEmpty() }
}
