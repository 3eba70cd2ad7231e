package app.core

/** Switches the news region/language: the server is told through a new user/login. */
class RegionRepository(private val userRepository: UserRepository) {
    /** True when the server took the new language. */
    suspend fun changeRegionLang(language: String): Boolean = userRepository.login(language).isSuccess
}
