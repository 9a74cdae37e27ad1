package config

import retrofit2.Retrofit

/**
 * The API set up at its base URL, with its body converter and its calls.
 */
class Config(val retrofit: Retrofit)
