package mc

import app.applicant.ApplicantRepository
import app.files.FileRepository
import app.repository.CommonRepository
import app.sns.util.RotationDetector
import com.google.gson.Gson
import storage.AppStorage

/**
 * What the identity-check screens and use cases are built from; the screen host provides it.
 */
interface ServiceLocator {

    fun commonRepository(): CommonRepository

    fun applicantRepository(): ApplicantRepository

    /** Where the applicant's id and the screens' settings are kept. */
    fun appStorage(): AppStorage

    fun fileRepository(): FileRepository

    fun gson(): Gson

    /** The name of the identity-check flow the applicant is in, or null for the default flow. */
    fun flowName(): String?

    fun rotationDetector(): RotationDetector
}
