package app.core

/** The loader a factory builds over the factory's nested wrapper. */
class ClickTracker2(val wrapper: MultiValueWrapper) : ModelDataLoader
