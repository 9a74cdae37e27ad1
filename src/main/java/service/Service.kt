package service

import retrofit2.Converter

/**
 * Turns the API's request and response bodies into objects and back.
 */
class Service(val converterFactory: Converter.Factory)
