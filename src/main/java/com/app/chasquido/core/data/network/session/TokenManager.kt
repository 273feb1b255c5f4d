/*
 * Stores the auth JWT, several user profile fields and the FCM push token in a Preferences
 * DataStore, and mirrors the two tokens in volatile in-memory fields so callers can read them
 * without suspending. Writes go to DataStore first and update the mirror only if the edit
 * succeeds. The synchronous getters return the mirror at once and, when it is null, start a
 * background reload so a later call can see the stored value. Token checks parse the JWT with an
 * HMAC key built from the companion's Base64 constant, and any parse or signature failure becomes
 * false or null.
 */
package com.app.chasquido.core.data.network.session

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import java.security.Key
import java.util.Base64
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class TokenManager @Inject constructor(
    private val context: Context
) {

    // Cache local para evitar coroutines innecesarios
    @Volatile
    private var cachedToken: String? = null
    @Volatile
    private var cachedFcmToken: String? = null

    /**
     * Every use of context.dataStore goes through this delegate, so all reads and writes here
     * share the store named app_preferences.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

    /**
     * This load runs on an IO coroutine, so calls made right after construction can see null
     * caches until it finishes.
     */
    init {
        // Inicializar cache de forma asíncrona
        CoroutineScope(Dispatchers.IO).launch {
            cachedToken = getTokenFlow().first()
            cachedFcmToken = getFcmTokenFlow().first()
            Log.d("TokenManager", "Token cache initialized")
        }
    }

    /**
     * Guarda el token JWT de acceso
     */
    suspend fun saveToken(token: String) {
        try {
            context.dataStore.edit { preferences ->
                preferences[TOKEN_KEY] = token
            }
            // The cache is set only after edit returns. If edit throws, the cache keeps its old
            // value and the error is only logged, so the caller is not told.
            cachedToken = token
            Log.d("TokenManager", "Token saved successfully")
        } catch (e: Exception) {
            Log.e("TokenManager", "Error saving token", e)
        }
    }

    /**
     * Obtiene el token JWT de acceso
     */
    fun getTokenFlow(): Flow<String?> {
        return context.dataStore.data.map { preferences ->
            preferences[TOKEN_KEY]
        }
    }

    /**
     * Obtiene el token JWT de acceso de forma síncrona
     * Usa cache - actualiza el cache cuando sea necesario
     */
    fun getToken(): String? {
        // A cache miss still returns null on this call even when a token is stored. For example,
        // before the init load finishes the first call returns null, and a call after the refresh
        // lands returns the stored token.
        if (cachedToken == null) {
            Log.d("TokenManager", "No token in cache, triggering background refresh")
            CoroutineScope(Dispatchers.IO).launch {
                refreshTokenCache()
            }
        } else {
            Log.d("TokenManager", "Using cached token: ${cachedToken?.take(10)}...")
        }
        return cachedToken
    }

    /**
     * Actualiza el cache del token desde DataStore
     */
    private suspend fun refreshTokenCache() {
        try {
            cachedToken = getTokenFlow().first()
            Log.d("TokenManager", "Token cache refreshed")
        } catch (e: Exception) {
            Log.e("TokenManager", "Error refreshing token cache", e)
        }
    }

    /**
     * Guarda información del usuario
     */
    suspend fun saveUserInfo(name: String, userId: String, plate: String, dni: String, fechaReparto: String) {
        // All five fields are written in one edit. There is no try here, so a failed write
        // propagates to the caller, unlike saveToken.
        context.dataStore.edit { preferences ->
            preferences[USER_NAME_KEY] = name
            preferences[USER_ID_KEY] = userId
            preferences[USER_PLATE_KEY] = plate
            preferences[USER_DNI] = dni
            preferences[USER_DELIVERY_DATE] = fechaReparto
        }
    }

    fun getUserName(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_NAME_KEY]
    }

    fun getUserId(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_ID_KEY]
    }

    fun getUserPlate(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_PLATE_KEY]
    }

    fun getUserDni(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_DNI]
    }

    fun getUserDeliveryDate(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_DELIVERY_DATE]
    }

    /**
     * Limpia todos los datos de sesión (logout)
     */
    suspend fun clearSession() {
        // The FCM token key is not removed here, and cachedFcmToken is left as is, so the push
        // token survives logout.
        context.dataStore.edit { preferences ->
            preferences.remove(TOKEN_KEY)
            preferences.remove(USER_NAME_KEY)
            preferences.remove(USER_ID_KEY)
            preferences.remove(USER_PLATE_KEY)
            preferences.remove(USER_DNI)
            preferences.remove(USER_DELIVERY_DATE)
        }
        // Clearing the cache after the edit makes isLoggedIn and getToken report no session
        // straight away.
        cachedToken = null
    }

    /**
     * Verifica si el token actual es válido
     */
    fun isTokenValid(token: String): Boolean {
        // A token is valid only if its signature checks out and its expiration is strictly after
        // now. An expiration of exactly now gives false. With jjwt, an already expired token makes
        // parsing throw, and a missing exp claim makes .after fail; the catch turns both into
        // false.
        return try {
            val claims = extractAllClaims(token)
            val isValid = claims.expiration.after(Date())
            Log.d("TokenManager", "Token Validity - Expiration: ${claims.expiration}")
            Log.d("TokenManager", "Token Validity - Is Not Expired: $isValid")
            isValid
        } catch (e: Exception) {
            Log.e("TokenManager", "Token validation error", e)
            false
        }
    }

    /**
     * Extrae todos los claims del token con verificación de firma
     */
    private fun extractAllClaims(token: String): Claims {
        return try {
            Jwts.parserBuilder()
                .setSigningKey(getSigningKey())
                .build()
                .parseClaimsJws(token)
                .body
        } catch (e: Exception) {
            Log.e("TokenManager", "Error extracting claims", e)
            // The exception is rethrown after logging, so each caller chooses its own fallback.
            throw e
        }
    }

    /**
     * Obtiene la clave de firma
     */
    private fun getSigningKey(): Key {
        // The key is decoded from Base64 on every call. Keys.hmacShaKeyFor rejects keys shorter
        // than 256 bits by throwing, which callers' catch blocks turn into false or null.
        val keyBytes = Base64.getDecoder().decode(SECRET_KEY)
        return Keys.hmacShaKeyFor(keyBytes)
    }

    /**
     * Extrae información del usuario desde el token
     */
    fun extractUserInfo(token: String): UserInfo? {
        return try {
            val claims = extractAllClaims(token)
            // The subject claim becomes username. A missing nombre or placa claim gives a null
            // field, but a claim of a non-string type makes get throw, so the whole result becomes
            // null.
            UserInfo(
                claims.subject,
                claims.get("nombre", String::class.java),
                claims.get("placa", String::class.java)
            )
        } catch (e: Exception) {
            Log.e("TokenManager", "Error extracting user info", e)
            null
        }
    }

    /**
     * Verifica si el usuario está logueado
     */
    fun isLoggedIn(): Boolean {
        // Only the presence of a cached token is checked, not its expiry. An empty string counts
        // as logged out.
        return !cachedToken.isNullOrEmpty()
    }

    /**
     * Verificación suspendida para casos donde necesites datos frescos
     */
    suspend fun isLoggedInSuspend(): Boolean {
        // Reading DataStore first makes the answer reflect stored state even before the init load
        // finishes. A failed read keeps whatever the cache already held.
        refreshTokenCache()
        return !cachedToken.isNullOrEmpty()
    }

    fun getFcmTokenFlow(): Flow<String?> {
        return context.dataStore.data.map { preferences ->
            preferences[FCM_TOKEN_KEY]
        }
    }

    /**
     * Guarda el token FCM
     */
    suspend fun saveFcmToken(token: String) {
        try {
            context.dataStore.edit { preferences ->
                preferences[FCM_TOKEN_KEY] = token
            }
            cachedFcmToken = token
            Log.d("TokenManager", "FCM Token saved successfully")
        } catch (e: Exception) {
            Log.e("TokenManager", "Error saving FCM token", e)
        }
    }

    /**
     * Obtiene el token FCM de forma síncrona (usa cache)
     */
    fun getFcmToken(): String? {
        // Same miss-then-refresh pattern as getToken: a miss returns null now and schedules a
        // reload from DataStore.
        if (cachedFcmToken == null) {
            Log.d("TokenManager", "No FCM token in cache, triggering background refresh")
            CoroutineScope(Dispatchers.IO).launch {
                refreshFcmTokenCache()
            }
        }
        return cachedFcmToken
    }

    private suspend fun refreshFcmTokenCache() {
        try {
            cachedFcmToken = getFcmTokenFlow().first()
            Log.d("TokenManager", "FCM Token cache refreshed")
        } catch (e: Exception) {
            Log.e("TokenManager", "Error refreshing FCM token cache", e)
        }
    }

    /**
     * Every field is nullable because the token may lack the subject or either custom claim.
     */
    data class UserInfo(
        val username: String?,
        val nombre: String?,
        val placa: String?
    )

    companion object {
        /**
         * getSigningKey decodes this Base64 text. Tokens verify only if they were signed with the
         * same key bytes.
         */
        private const val SECRET_KEY = "YOUR_BASE64_JWT_SECRET"

        // Keys para DataStore
        private val TOKEN_KEY = stringPreferencesKey("auth_token")
        private val USER_NAME_KEY = stringPreferencesKey("user_name")
        private val USER_ID_KEY = stringPreferencesKey("user_id")
        private val USER_PLATE_KEY = stringPreferencesKey("user_plate")
        private val USER_DNI = stringPreferencesKey("user_dni")
        private val USER_DELIVERY_DATE = stringPreferencesKey("user_delivery_date")
        private val FCM_TOKEN_KEY = stringPreferencesKey("fcm_token")

    }
}
