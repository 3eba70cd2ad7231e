package app.core

import com.google.gson.reflect.TypeToken

/** The type of a list of strings, for Gson to read a JSON array into. */
class ListTypeToken : TypeToken<ArrayList<String>>()
