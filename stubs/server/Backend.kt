// Stand-in for the app's backend: the API the app calls at <address>/v1.6/ (sign-up and sign-in by
// phone or e-mail with verification codes, profile and KYC state, countries, currencies and rates,
// wallets and balances, cards with a 3DS page, buy, sell, withdraw and exchange orders, fees,
// limits, transactions, IBAN accounts, referral data, Zendesk and KYC tokens) and the third-party
// hosts it calls (exchange and wallet hosts, Airtable promos, Slack webhook) under
// <address>/ext/<host>/. A small HTTP server on 127.0.0.1 that keeps everything in memory and
// computes every answer from the requests and that state; rates come from rates.csv next to this
// file. Verification codes are made at random and written to the log, as the SMS or e-mail the
// user would get.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID

class Backend(port: Int = 8089, ratesFile: File = File("stubs/server/rates.csv")) {

    class Asset(val code: String, val crypto: Boolean, val name: String, val usd: Double, val digits: Int, val networkFee: Double)

    class Tx(
        val id: String, val type: String, var status: String, val currency: String, val amount: Double,
        val fiatCurrency: String, val fiatAmount: Double, val fee: Double, val createdAt: java.time.Instant,
        val address: String? = null, val cardId: String? = null, var parentId: String? = null
    )

    class Card(val id: String, val number: String, val month: String, val year: String, var status: String, val redirectUrl: String,
               val createdAt: java.time.Instant = java.time.Instant.now())

    class User(val id: String, var phone: String?, var email: String?, var countryCode: String) {
        var firstName: String? = null
        var lastName: String? = null
        var birthday: String? = null
        var password: String? = null
        var fiat = "EUR"
        var promo = false
        var notify = true
        var strongSecurity = false
        var kyc = "incomplete"
        var kycErrors = emptyList<String>()
        /** Wrong passwords since the last right one; at [MAX_PASSWORD_TRIES] the user is blocked. */
        var wrongPasswords = 0
        var ibanStatus = "allowed"
        var referredBy: String? = null
        val referralCode = id.take(8).uppercase()
        val balances = LinkedHashMap<String, Double>()
        val cards = ArrayList<Card>()
        val transactions = ArrayList<Tx>()
        val ibans = ArrayList<Pair<String, String>>()
        var ibanBalance = 0.0
    }

    /** A code sent to a phone or an e-mail address; [onVerified] makes the answer. */
    class Pending(val recipient: String, var code: String, val onVerified: (Map<String, JsonElement>) -> JsonObject)

    /** A quote: [fiat] paid or received for [cryptoAmount] of [crypto], fee in fiat. */
    class Quote(val side: String, val crypto: String, val fiat: String, val cryptoAmount: Double, val fiatAmount: Double, val fee: Double)

    private val random = SecureRandom()
    private val json = Json { ignoreUnknownKeys = true }
    val assets: Map<String, Asset> = ratesFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { line ->
        val f = line.split(",").map { it.trim() }
        Asset(f[0], f[1] == "crypto", f[2], f[3].toDouble(), f[4].toInt(), f[5].toDouble())
    }.associateBy { it.code }
    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, User>()
    private val editTokens = HashMap<String, User>()
    private val pending = HashMap<String, Pending>()
    private val quotes = HashMap<String, Quote>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val log = ArrayList<String>()

    /** Whether this version of the app must be updated (Remote Config's update_required); -Dweldano.update_required=true sets it at start. */
    @Volatile
    var updateRequired: Boolean = java.lang.Boolean.getBoolean("weldano.update_required")

    /** The user who signed up with [contact] (a phone number or an e-mail address), as the stand-in keeps them. */
    fun user(contact: String): User? = synchronized(this) { users.values.firstOrNull { it.phone == contact || it.email == contact } }
    val port: Int get() = server.address.port
    val address: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/") { exchange ->
            val answer = try {
                synchronized(this) { handle(exchange) }
            } catch (e: ApiFailure) {
                // Each field's message goes out as a list of messages, the form the app reads.
                val data = (e.data as? JsonObject)?.let { fields -> JsonObject(fields.mapValues { (_, v) -> if (v is JsonPrimitive && v !is JsonNull) JsonArray(listOf(v)) else v }) } ?: e.data
                Answer(e.status, obj("status" to e.status, "code" to e.code, "message" to e.message, "data" to data, "title" to e.title))
            }
            val bytes = answer.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", answer.contentType)
            answer.location?.let { exchange.responseHeaders.add("Location", it) }
            exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
    }

    fun start(): Backend = apply { server.start(); say("backend stand-in listening on $address") }

    fun stop() = server.stop(0)

    private fun say(line: String) {
        synchronized(log) { log.add(line) }
        println("[backend] $line")
    }

    class Answer(val status: Int, val body: String, val contentType: String = "application/json", val location: String? = null) {
        constructor(status: Int, body: JsonElement) : this(status, body.toString())
    }

    class ApiFailure(val status: Int, val code: Long, override val message: String, val data: JsonElement = JsonNull, val title: String? = null) : Exception(message)

    private class Call(val method: String, val path: String, val query: Map<String, List<String>>, val body: Map<String, JsonElement>, val headers: Map<String, String>) {
        fun q(name: String): String? = query[name]?.firstOrNull()
        fun b(name: String): String? = (body[name] as? JsonPrimitive)?.contentOrNull
        fun need(name: String): String = q(name) ?: b(name) ?: throw ApiFailure(400, 400001, "Field $name is required", obj(name to "required"))
    }

    private fun handle(exchange: HttpExchange): Answer {
        val uri = exchange.requestURI
        val query = parseQuery(uri.rawQuery)
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) emptyMap() else (json.parseToJsonElement(text) as? JsonObject) ?: emptyMap()
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        var path = uri.path.trimStart('/')
        say("${exchange.requestMethod} /$path${uri.rawQuery?.let { "?$it" } ?: ""}")
        if (path.startsWith("3ds/")) return threeDs(path.removePrefix("3ds/"))
        if (path.startsWith("ext/")) path = path.removePrefix("ext/").substringAfter('/').let { "ext:" + it }
        path = path.removePrefix("v1.6/").trimStart('/')
        val call = Call(exchange.requestMethod, path, query, body, headers)
        val data = route(call)
        // The third-party hosts (but the payments one) answer without the API's envelope; an IBAN page is
        // its own envelope.
        return when {
            path.startsWith("ext:") && !path.endsWith("flutterwave/validate") -> Answer(200, data)
            path == "accounts/transactions" -> Answer(200, JsonObject((data as JsonObject) + ("status" to JsonPrimitive(200)) + ("code" to JsonPrimitive(200000))))
            else -> Answer(200, obj("status" to 200, "code" to 200000, "data" to data))
        }
    }

    private fun route(c: Call): JsonElement {
        val p = c.path
        return when {
            // sign-up and sign-in, recovery, changes of phone, e-mail and password
            p == "user22/sign-in" -> signIn(c)
            p.startsWith("user22/sign-in/set-email") -> setEmail(c, editUser(c) ?: user(c))
            p.startsWith("user22/sign-in/set-personal-data") -> setPersonalData(c, editUser(c) ?: throw ApiFailure(401, 401000, "Unauthorized"))
            p == "user22/change-password/set-password" -> setPassword(c)
            p == "user22/change-password/send-email" -> sendPasswordEmail(c)
            p == "verification/resend" -> resend(c, withdrawal = false)
            p == "withdraw/resend" -> resend(c, withdrawal = true)
            p == "user/recover/set-password" -> recover(c)
            p == "user22/change-phone" -> changeContact(c, user(c), phone = c.need("phone"))
            p == "user22/change-password/" || p == "user22/change-password" -> changePassword(c, user(c))
            p.endsWith("flutterwave/validate") -> validateOtp(c, user(c))
            p == "user22/change-email" -> changeContact(c, user(c), email = c.need("newEmail"))
            p.startsWith("user22/") && p.contains("/verify-") || p.startsWith("user/recover/verify-") || p.startsWith("withdraw/verify-") -> verify(c)
            p == "user22/data" -> userData(user(c))
            p == "user22/verification-info" -> user(c).let { u -> obj("crypto" to JsonArray(assets.values.filter { it.crypto }.map { JsonPrimitive(it.code) }), "fiat" to JsonArray(assets.values.filter { !it.crypto }.map { JsonPrimitive(it.code) }), "default_currency" to u.fiat) }
            p == "user22/logout" -> user(c).let { c.headers["x-api-token"]?.let { tokens.remove(it) }; JsonNull }
            p == "user22/edit" -> editSettings(c, user(c))
            p == "user22/kyc-access-token" -> user(c).let { u -> obj("id" to u.id, "token" to ("kyc-" + UUID.randomUUID()).also { kycTokens[it] = u }, "applicant_id" to "applicant-" + u.id.take(8)) }
            p == "ext:review" -> review(c.need("token"), c.need("answer"), c.b("reasons")?.split(",").orEmpty()).let { JsonNull }
            p == "verification/zendesk" -> obj("token" to "zendesk-" + user(c).id)
            p == "user22/zero-hash-disclaimer" -> obj("zh_disclaimer_show" to (user(c).countryCode.uppercase() == "US"))
            p.endsWith("mobile/save_push_settings") -> pushSettings(c)
            // reference data
            p == "lib/countries" -> countries()
            p == "lib/currencies" -> currencies()
            p == "rate" -> rate(c)
            p == "public/convert" -> publicConvert(c)
            // wallets, limits, rates and orders
            p == "wallet" -> wallets(user(c), c.q("fiat_currency"))
            p == "wallet/limits" -> limits(c, listOf("buy", "sell", "withdraw"))
            p == "topup/address" -> obj("address" to address(user(c), c.need("currency")))
            p == "buy/rate" -> quote(c, "buy", user(c)).first
            p == "buy/rate-complex" -> complex(c, "buy")
            p == "sell/rate" -> quote(c, "sell", user(c)).first
            p == "sell/rate-complex" -> complex(c, "sell")
            p == "withdraw/rate" -> withdrawRate(c, user(c))
            p == "withdraw/estimate-fee" -> estimateFee(c)
            p == "buy" -> buy(c, user(c))
            p.matches(Regex("buy/[^/]+/status")) -> user(c).let { u -> buyStatus(u, findTx(u, p.split("/")[1])) }
            p.matches(Regex("buy/[^/]+/status/verify-descriptor")) -> user(c).let { u -> verifyDescriptor(c, u, findTx(u, p.split("/")[1])) }
            p == "sell" -> sell(c, user(c))
            p == "withdraw" -> withdraw(c, user(c)).also { withdrawalKeys += (it as JsonObject)["key"]!!.jsonPrimitive.content }
            p == "transactions" -> transactions(c, user(c))
            // cards
            p == "cards/bind" -> bindCard(c, user(c))
            p == "cards" -> JsonArray(user(c).cards.filter { it.status == "succeeded" }.map { card(it) })
            p == "cards/limit" -> user(c).let { u -> obj("bindings" to obj("count" to u.cards.count { it.status == "succeeded" }, "limit" to CARD_LIMIT)) }
            p.matches(Regex("cards/[^/]+/bind-status")) -> bindStatus(findCard(user(c), p.split("/")[1]))
            p.matches(Regex("cards/[^/]+/delete")) -> user(c).let { u -> u.cards.remove(findCard(u, p.split("/")[1])); JsonNull }
            // IBAN accounts
            p == "accounts" && c.method == "GET" -> JsonArray(user(c).let { u -> u.ibans.map { account(u, it) } })
            // The Ktor client (user agent com.paygate.*) takes the new account, the Retrofit one the list.
            p == "accounts" -> createIban(user(c)).let { if (c.headers["user-agent"].orEmpty().startsWith("com.paygate")) it else JsonArray(listOf(account(user(c), user(c).ibans[0]))) }
            p == "accounts/transactions" -> ibanTransactions(c, user(c))
            p == "accounts/limits" -> limits(c)
            p == "accounts/buy/rate" -> quote(c, "fiat_buy", user(c)).first
            p == "accounts/sell/rate" -> quote(c, "sell", user(c)).first
            p == "accounts/buy" -> ibanBuy(c, user(c))
            p == "accounts/sell" -> ibanSell(c, user(c))
            p == "accounts/withdraw/email-verify" -> verify(c).let { obj("status" to "ok") }
            p == "accounts/intention" -> user(c).let { it.ibanStatus = "user_has_intention"; JsonNull }
            // referral
            p == "referral" -> referral(user(c))
            p == "referral/transactions" -> referralTransactions(c, user(c))
            // third-party hosts
            p.startsWith("ext:wallet/exchange/rate") -> exchangeRate(c)
            p.startsWith("ext:wallet/exchange/create") -> exchangeCreate(c)
            p.startsWith("ext:wallet/exchange/view") -> status(users.values.flatMap { it.transactions }.firstOrNull { it.id == c.need("id") } ?: throw ApiFailure(404, 404000, "No such order"))
            p.startsWith("ext:services/") -> JsonPrimitive("ok").also { say("Slack message: ${c.body}") }
            p.startsWith("ext:v1/projects/") && p.endsWith("firebase:fetch") -> obj("state" to "UPDATE", "entries" to obj("update_required" to updateRequired.toString(), "store_url" to STORE_URL))
            p.startsWith("ext:v0/") -> obj("records" to JsonArray(emptyList()))
            else -> throw ApiFailure(404, 404000, "Unknown endpoint ${c.method} /$p")
        }
    }

    // --- users, tokens and codes ---

    private fun user(c: Call): User = (c.headers["x-api-token"]?.let { tokens[it] }
        ?: throw ApiFailure(401, 401000, "Unauthorized")).also { checkNotBlocked(it) }

    /** A user blocked after too many wrong passwords gets 403009 on every call. */
    private fun checkNotBlocked(user: User) {
        if (user.wrongPasswords >= MAX_PASSWORD_TRIES) throw ApiFailure(403, 403009, "The account is blocked after too many login attempts")
    }

    private fun editUser(c: Call): User? = c.headers["x-api-edit-token"]?.let { editTokens[it] }

    private fun sendCode(recipient: String, onVerified: (Map<String, JsonElement>) -> JsonObject, next: String): JsonObject {
        val key = UUID.randomUUID().toString()
        val code = newCode(recipient)
        pending[key] = Pending(recipient, code, onVerified)
        say(if (recipient.contains("@")) "E-mail to $recipient: your verification code is $code" else "SMS to $recipient: your verification code is $code")
        return obj("key" to key, "code_length" to code.length, "next" to next, "timeout" to 60, "masked" to mask(recipient))
    }

    /** A code of EMAIL_CODE_LENGTH digits for an e-mail address, of CODE_LENGTH for a phone (the lengths the code screen's hints show). */
    private fun newCode(recipient: String = "") = (1..if (recipient.contains("@")) EMAIL_CODE_LENGTH else CODE_LENGTH).joinToString("") { random.nextInt(10).toString() }

    /** A number keeps its first and last two digits; an address its first two letters and its domain, whose "@" tells the code screen it is an e-mail. */
    private fun mask(recipient: String) = when {
        recipient.contains("@") -> recipient.substringBefore("@").take(2) + "***@" + recipient.substringAfter("@")
        recipient.length > 4 -> recipient.take(2) + "*".repeat(recipient.length - 4) + recipient.takeLast(2)
        else -> recipient
    }

    private fun issueToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user }

    private fun issueEditToken(user: User): String = UUID.randomUUID().toString().also { editTokens[it] = user }

    private fun signIn(c: Call): JsonElement {
        val phone = c.b("phone")
        val email = c.b("email")
        val recipient = phone ?: email ?: throw ApiFailure(400, 400001, "Phone or e-mail is required", obj("phone" to "required"))
        val existing = users.values.firstOrNull { it.phone == recipient || it.email == recipient }
        existing?.let { checkNotBlocked(it) }
        return sendCode(recipient, { _ ->
            val user = existing ?: User(UUID.randomUUID().toString(), phone, email, c.b("country_code") ?: "us").also {
                it.referredBy = c.b("referral_code")
                assets.values.filter { a -> a.crypto }.forEach { a -> it.balances[a.code] = 0.0 }
                users[it.id] = it
                say("new user ${it.id} signed up with $recipient")
            }
            when {
                user.password != null -> obj("key" to UUID.randomUUID().toString().also { k -> pending[k] = Pending(recipient, "", { b -> passwordCheck(user, b) }) }, "next" to "verify-password")
                user.email == null -> obj("token" to issueToken(user), "edit_token" to issueEditToken(user), "next" to "set-email")
                user.firstName == null -> obj("token" to issueToken(user), "edit_token" to issueEditToken(user), "next" to "set-personal-data")
                else -> obj("token" to issueToken(user), "edit_token" to issueEditToken(user), "next" to "set-password")
            }
        }, if (phone != null) "verify-phone" else "verify-email")
    }

    private fun passwordCheck(user: User, body: Map<String, JsonElement>): JsonObject {
        val password = (body["password"] as? JsonPrimitive)?.contentOrNull
        checkNotBlocked(user)
        if (password != user.password) {
            user.wrongPasswords++
            say("wrong password ${user.wrongPasswords} of $MAX_PASSWORD_TRIES for ${user.id}")
            checkNotBlocked(user)
            throw ApiFailure(400, 400001, "Wrong password", obj("password" to "Wrong password"))
        }
        user.wrongPasswords = 0
        return obj("token" to issueToken(user), "next" to null)
    }

    private fun verify(c: Call): JsonElement {
        val key = c.need("key")
        val entry = pending[key] ?: throw ApiFailure(400, 400001, "The code has expired", obj("code" to "expired"))
        if (entry.code.isNotEmpty() && entry.code != c.b("code")) throw ApiFailure(400, 400001, "Wrong code", obj("code" to "Wrong code"))
        return entry.onVerified(c.body).also { pending.remove(key) }
    }

    /** Keys of withdrawal codes: resent by withdraw/resend, every other code by verification/resend. */
    private val withdrawalKeys = HashSet<String>()

    private fun resend(c: Call, withdrawal: Boolean): JsonElement {
        val key = c.need("key")
        val entry = pending[key]?.takeIf { (key in withdrawalKeys) == withdrawal } ?: throw ApiFailure(400, 400001, "The code has expired", obj("key" to "expired"))
        entry.code = newCode(entry.recipient)
        say(if (entry.recipient.contains("@")) "E-mail to ${entry.recipient}: your verification code is ${entry.code}" else "SMS to ${entry.recipient}: your verification code is ${entry.code}")
        return obj("key" to key, "code_length" to entry.code.length, "timeout" to 60, "masked" to mask(entry.recipient))
    }

    private fun setEmail(c: Call, user: User): JsonElement {
        val email = c.need("email")
        user.promo = c.b("sendMarketingMaterial")?.toBoolean() ?: user.promo
        return sendCode(email, { _ ->
            if (users.values.any { it !== user && it.email == email }) {
                // The address belongs to another user: the new account is a duplicate, which its review says.
                user.kyc = "failed"
                user.kycErrors = listOf("DUPLICATE")
                say("user ${user.id} duplicates the owner of $email")
                return@sendCode obj("token" to issueToken(user), "next" to null)
            }
            user.email = email
            obj("edit_token" to issueEditToken(user), "next" to if (user.firstName == null) "set-personal-data" else "set-password")
        }, "verify-email")
    }

    /** Sign-up's personal data, for the user the edit token of the step before names. */
    private fun setPersonalData(c: Call, user: User): JsonElement {
        user.firstName = c.need("first_name")
        user.lastName = c.need("last_name")
        user.birthday = c.b("birthday")
        user.promo = c.b("send_marketing_material")?.toBoolean() ?: user.promo
        // A user who signed up without a country (an e-mail sign-up on a device without a SIM) is asked for it next.
        return obj("edit_token" to issueEditToken(user), "next" to if (user.countryCode.isBlank()) "set-country" else "set-password")
    }

    /**
     * Keys that let set-password set a new password for their user: handed out once the current password
     * (user22/change-password/) or the code e-mailed for a forgotten one (send-email, verify-email) is confirmed.
     */
    private val passwordKeys = HashMap<String, User>()

    private fun passwordKey(user: User): JsonObject = obj("key" to UUID.randomUUID().toString().also { passwordKeys[it] = user }, "next" to "set-password")

    /**
     * The last step of every password flow. A key from an earlier step authorizes it; without one, the signed-in
     * user who has no password yet (sign-up, or a user adding one) sets one.
     */
    private fun setPassword(c: Call): JsonElement {
        val user = c.b("key")?.let { passwordKeys.remove(it) } ?: (editUser(c) ?: user(c)).also {
            if (it.password != null) throw ApiFailure(400, 400001, "The password is set already", obj("new_password" to "set already"))
        }
        user.password = c.need("new_password")
        return obj("token" to issueToken(user), "next" to null)
    }

    /** A forgotten password: a code to the e-mail of the user signing in (the sign-in's key) or of the signed-in user. */
    private fun sendPasswordEmail(c: Call): JsonElement {
        val recipient = c.b("key")?.let { pending[it]?.recipient }
        val user = recipient?.let { r -> users.values.first { it.phone == r || it.email == r } } ?: user(c)
        return sendCode(user.email ?: throw ApiFailure(400, 400001, "No e-mail", obj("email" to "required")), { _ -> passwordKey(user) }, "verify-email")
    }

    private fun recover(c: Call): JsonElement {
        val key = c.need("key")
        val entry = pending[key]
        if (entry == null || entry.code != c.b("code")) throw ApiFailure(400, 400001, "Wrong code", obj("code" to "Wrong code"))
        pending.remove(key)
        val user = users.values.first { it.phone == entry.recipient || it.email == entry.recipient }
        user.password = c.need("password")
        return obj("token" to issueToken(user))
    }

    private fun changeContact(c: Call, user: User, phone: String? = null, email: String? = null): JsonElement {
        val recipient = phone ?: email!!
        if (users.values.any { it !== user && (it.phone == recipient || it.email == recipient) }) {
            throw ApiFailure(400, 400001, "Already in use", obj((if (phone != null) "phone" else "email") to "Already in use"))
        }
        return sendCode(recipient, { _ ->
            if (phone != null) user.phone = phone else user.email = email
            obj("token" to issueToken(user), "next" to null)
        }, if (phone != null) "verify-phone" else "verify-email")
    }

    /** A change in settings, first step: the current password comes in the edit-token header; the new one goes to set-password. */
    private fun changePassword(c: Call, user: User): JsonElement {
        if (user.password == null || c.headers["x-api-edit-token"] != user.password) throw ApiFailure(400, 400001, "Wrong password", obj("password" to "Enter the password you sign in with now."))
        return passwordKey(user)
    }

    /**
     * A card payment made with a PIN is confirmed by the one-time code sent to the user's phone; a card's binding
     * (the app names no payment) goes on to the bank's 3DS page once its code is right.
     */
    private fun validateOtp(c: Call, user: User): JsonElement {
        val binding = if (c.b("paymentId") == null) user.cards.firstOrNull { it.id in otps } ?: throw ApiFailure(404, 404000, "No card awaits a code") else null
        val id = binding?.id ?: findTx(user, c.need("paymentId")).id
        if (otps[id] != c.need("otp")) throw ApiFailure(400, 400001, "Wrong code", obj("otp" to "Wrong code"))
        otps.remove(id)
        if (binding != null) return obj("result" to "success", "redirect" to redirect("card/${binding.id}"))
        complete(user, findTx(user, id))
        return obj("result" to "success", "redirect" to null)
    }

    private val otps = HashMap<String, String>()

    private fun sendOtp(user: User, id: String, what: String) {
        otps[id] = (1..OTP_LENGTH).joinToString("") { random.nextInt(10).toString() }
        say("SMS to ${user.phone ?: user.email}: your $what code is ${otps[id]}")
    }

    private fun complete(user: User, tx: Tx) {
        tx.status = "completed"
        user.balances[tx.currency] = round((user.balances[tx.currency] ?: 0.0) + tx.amount, asset(tx.currency).digits)
    }

    private val kycTokens = HashMap<String, User>()

    /**
     * The identity provider's review of the applicant its access token names, as it reaches the backend:
     * "GREEN" completes the check, "RED" fails it for the provider's [reasons], any other answer leaves it under review.
     */
    fun review(accessToken: String, answer: String, reasons: List<String> = emptyList()) = synchronized(this) {
        val user = kycTokens[accessToken] ?: throw ApiFailure(401, 401000, "Unknown applicant")
        user.kyc = when (answer) { "GREEN" -> "complete"; "RED" -> "failed"; else -> "under_review" }
        user.kycErrors = if (answer == "RED") reasons else emptyList()
        say("identity check of ${user.id}: ${user.kyc} ${user.kycErrors}")
    }

    private fun userData(u: User): JsonElement = obj(
        "first_name" to u.firstName, "last_name" to u.lastName, "first_name_en" to u.firstName, "last_name_en" to u.lastName,
        "birthday" to u.birthday, "country_code" to u.countryCode, "language_code" to "en", "fiat_currency" to u.fiat,
        "send_marketing_material" to u.promo, "able_to_upload" to true, "iban_status" to u.ibanStatus,
        "is_card_enabled" to true, "email" to u.email, "referral" to u.referralCode, "phone" to u.phone, "uuid4" to u.id,
        "strong_security" to u.strongSecurity, "vip" to false, "has_password" to (u.password != null),
        "session_id" to u.id, "zh_agree_need" to false,
        "checks" to obj(
            "sanction" to u.kyc, "document" to u.kyc, "proof_of_address" to u.kyc, "ssn" to null,
            "document_details" to obj("check_enabled" to true, "errors" to JsonArray(emptyList())),
            "review_status" to obj("status" to u.kyc, "errors" to JsonArray(u.kycErrors.map { JsonPrimitive(it) }))
        )
    )

    private fun editSettings(c: Call, u: User): JsonElement {
        c.b("fiat_currency")?.let { if (assets[it]?.crypto == false) u.fiat = it else throw ApiFailure(400, 400001, "Unknown currency", obj("fiat_currency" to "unknown")) }
        c.b("send_marketing_material")?.let { u.promo = it.toBoolean() }
        c.b("send_notification")?.let { u.notify = it.toBoolean() }
        c.b("strong_security")?.let { u.strongSecurity = it.toBoolean() }
        c.b("country_code")?.let { u.countryCode = it }
        return obj("fiat_currency" to u.fiat, "send_marketing_material" to u.promo, "send_notification" to u.notify, "strong_security" to u.strongSecurity, "language_code" to u.countryCode)
    }

    /** The push settings of a device, saved for the user the token (or user id) names. */
    private fun pushSettings(c: Call): JsonElement {
        val key = c.headers["x-api-token"].orEmpty()
        val user = tokens[key] ?: users[key] ?: throw ApiFailure(401, 401000, "Unauthorized")
        user.notify = c.b("is_push_allowed")?.toBoolean() ?: user.notify
        return obj("isOk" to true, "error" to null, "userId" to user.id, "idfa" to c.b("idfa"), "isPushAllowed" to user.notify)
    }

    // --- reference data and rates ---

    private fun countries() = JsonArray(COUNTRIES.map { (code, name, prefix) -> obj("title" to name, "phone_prefix" to prefix, "code" to code, "phone_mask" to "### ### ####", "region" to if (code == "us") "Americas" else "Europe") })

    private fun currencies() = obj(
        "fiat" to JsonArray(assets.values.filter { !it.crypto }.map { JsonPrimitive(it.code) }),
        "crypto" to JsonArray(assets.values.filter { it.crypto }.map { JsonPrimitive(it.code) }),
        "config" to obj(
            // Each currency's base currency, the key of its display options (every currency here is its own base).
            "base" to JsonObject(assets.values.associate { it.code to JsonPrimitive(it.code) }),
            "display_options" to JsonObject(assets.values.associate { it.code to obj("fullname" to it.name, "total_digits" to it.digits, "display_digits" to minOf(it.digits, 6)) })
        )
    )

    private fun asset(code: String?): Asset = assets[code?.uppercase()] ?: throw ApiFailure(400, 400001, "Currency $code is not supported", obj("currency" to "not supported"))

    /** How many units of [to] one unit of [from] buys. */
    private fun price(from: String, to: String): Double = asset(from).usd / asset(to).usd

    private fun rate(c: Call): JsonElement {
        val from = c.need("from"); val to = c.need("to")
        return obj("from" to from, "to" to to, "type" to (c.q("type") ?: "buy"), "rate" to fmt(price(from, to), 8))
    }

    private fun publicConvert(c: Call): JsonElement {
        val q = newQuote(c.need("from"), c.need("to"), c.q("type") ?: "buy", c.need("price").toDouble(), false)
        return obj("currency" to q.crypto, "amount" to fmt(q.cryptoAmount, asset(q.crypto).digits), "fiat_currency" to q.fiat, "fiat_amount" to fmt(q.fiatAmount, 2), "fee" to fmt(q.fee, 2), "fee_currency" to q.fiat, "rate" to fmt(price(q.crypto, q.fiat), 2))
    }

    /** Buy and sell quotes: one side is a fiat currency, the other a crypto; [amount] is in [from]. */
    private fun newQuote(from: String, to: String, side: String, amount: Double, isTotal: Boolean): Quote {
        val a = asset(from); val b = asset(to)
        if (a.crypto == b.crypto) throw ApiFailure(400, 400001, "A quote needs one fiat and one crypto currency", obj("to" to "not supported"))
        val fiat = if (a.crypto) b else a
        val crypto = if (a.crypto) a else b
        val feeRate = if (side == "buy" || side == "fiat_buy") BUY_FEE else SELL_FEE
        val fiatGross = if (a.crypto) amount * price(crypto.code, fiat.code) else amount
        val net = if (isTotal && side == "buy") fiatGross / (1 + feeRate) else fiatGross
        val fee = round(net * feeRate, 2)
        return Quote(side, crypto.code, fiat.code, round(net / price(crypto.code, fiat.code), crypto.digits), round(net, 2), fee)
    }

    private fun quote(c: Call, side: String, user: User?): Pair<JsonObject, Quote> {
        val q = newQuote(c.need("from"), c.need("to"), side, c.need("amount").toDouble(), c.q("isTotal") == "true" || c.q("is_total") == "true")
        val token = UUID.randomUUID().toString()
        quotes[token] = q
        (c.q("paymentAlias") ?: c.q("payment_alias"))?.let { quoteAliases[q] = it }
        // A buy of crypto for the IBAN's fiat (fiat_buy) is quoted as a buy.
        val buying = side == "buy" || side == "fiat_buy"
        val fiatTotal = if (buying) q.fiatAmount + q.fee else q.fiatAmount - q.fee
        val digits = asset(q.crypto).digits
        return obj(
            (if (buying) "buy_token" else "sell_token") to token,
            "rate" to fmt(price(q.crypto, q.fiat), 2),
            "rate_with_fee" to fmt(fiatTotal / q.cryptoAmount.coerceAtLeast(1e-12), 2),
            "fee" to obj(q.fiat to fmt(q.fee, 2), q.crypto to fmt(q.fee / price(q.crypto, q.fiat), digits)),
            "subtotal" to obj(q.fiat to fmt(q.fiatAmount, 2), q.crypto to fmt(q.cryptoAmount, digits)),
            "total" to obj(q.fiat to fmt(fiatTotal, 2), q.crypto to fmt(q.cryptoAmount, digits))
        ) to q
    }

    private fun complex(c: Call, side: String): JsonElement {
        val withFee = quote(c, side, null).first
        val q = newQuote(c.need("from"), c.need("to"), side, c.need("amount").toDouble(), false)
        val token = UUID.randomUUID().toString().also { quotes[it] = Quote(q.side, q.crypto, q.fiat, q.cryptoAmount, q.fiatAmount, 0.0) }
        val digits = asset(q.crypto).digits
        val withoutFee = obj(
            (if (side == "buy") "buy_token" else "sell_token") to token, "rate" to fmt(price(q.crypto, q.fiat), 2), "rate_with_fee" to fmt(price(q.crypto, q.fiat), 2),
            "fee" to obj(q.fiat to "0.00"), "subtotal" to obj(q.fiat to fmt(q.fiatAmount, 2), q.crypto to fmt(q.cryptoAmount, digits)),
            "total" to obj(q.fiat to fmt(q.fiatAmount, 2), q.crypto to fmt(q.cryptoAmount, digits))
        )
        return obj("with_fee" to withFee, "without_fee" to withoutFee)
    }

    /** Limits per operation ([allOps] unless the query names one) and currency; crypto wallets have no fiat_buy. */
    private fun limits(c: Call, allOps: List<String> = listOf("buy", "sell", "withdraw", "fiat_buy")): JsonElement {
        val ops = c.q("op")?.let { listOf(it) } ?: allOps
        val codes = listOfNotNull(c.q("cc"), c.q("fc")).ifEmpty { assets.keys.toList() }
        val user = c.headers["x-api-token"]?.let { tokens[it] }
        return JsonObject(ops.associateWith { op ->
            JsonObject(codes.associateWith { code ->
                val a = asset(code)
                val usedToday = user?.transactions?.filter { it.type == op && it.status == "completed" }?.sumOf { if (a.crypto) it.amount.takeIf { _ -> it.currency == code } ?: 0.0 else it.fiatAmount } ?: 0.0
                val max = DAY_LIMIT_USD / a.usd
                // The minimum is rounded up, so the smallest amount offered is not below the floor checkLimit keeps.
                obj("min" to fmt(MIN_USD / a.usd, a.digits, RoundingMode.CEILING), "max" to fmt(max, a.digits), "init_day" to max, "day" to max - usedToday,
                    "init_week" to max * 5, "week" to max * 5 - usedToday, "init_month" to max * 20, "month" to max * 20 - usedToday,
                    "init_cumulative" to max * 100, "cumulative" to max * 100 - usedToday)
            })
        })
    }

    private fun address(user: User, currency: String): String = asset(currency).let { "${it.code.lowercase()}1" + user.id.replace("-", "").take(30) }

    private fun wallets(user: User, fiatCode: String?): JsonElement {
        val fiat = asset(fiatCode ?: user.fiat)
        val total = user.balances.entries.sumOf { it.value * price(it.key, fiat.code) }
        return JsonObject(user.balances.entries.associate { (code, balance) ->
            val value = balance * price(code, fiat.code)
            code to obj("currency" to code, "balance" to balance, "fiat_currency" to fiat.code, "fiat_balance" to round(value, 2),
                "fiat" to JsonArray(assets.values.filter { !it.crypto }.map { f -> obj("currency" to f.code, "balance" to round(balance * price(code, f.code), 2)) }),
                "percent" to if (total > 0) round(value / total, 4) else 0.0)
        })
    }

    // --- orders and transactions ---

    private fun takeQuote(token: String?): Quote = quotes.remove(token ?: "") ?: throw ApiFailure(403, 403004, "The rate has changed, ask for a new quote")

    // A card order's entry in the history names the order (its id) as its parent, as the app looks it up after paying.
    private fun newTx(user: User, type: String, status: String, q: Quote, cardId: String? = null, address: String? = null) = UUID.randomUUID().toString().let { id ->
        Tx(id, type, status, q.crypto, q.cryptoAmount, q.fiat, q.fiatAmount, q.fee, java.time.Instant.now(), address, cardId, cardId?.let { id })
    }.also { user.transactions.add(0, it) }

    private fun buy(c: Call, user: User): JsonElement {
        val card = findCard(user, c.need("card_id"))
        val q = takeQuote(c.b("buy_token"))
        checkLimit(q)
        val tx = newTx(user, "buy", "pending", q, card.id)
        if (c.b("pin") != null) {
            // Paid with the card's PIN: confirmed by a one-time code instead of the 3DS page.
            sendOtp(user, tx.id, "payment")
            return status(tx)
        }
        when (card.number.takeLast(4)) {
            // The bank settles the payment without a 3DS page: it stays pending until the app has asked for its status twice.
            "0002" -> pendingPolls[tx.id] = 2
            // The bank charges the card with a code in the charge's descriptor, as the card's statement shows it; the
            // payment completes when the app sends that code.
            "0010" -> {
                descriptors[tx.id] = (1..CODE_LENGTH).joinToString("") { random.nextInt(10).toString() }
                say("Statement of card ${card.number}: ${tx.fiatCurrency} charge WELDANO*${descriptors[tx.id]}")
            }
            else -> pendingRedirects[tx.id] = c.b("redirect_url") ?: card.redirectUrl
        }
        return status(tx)
    }

    private val pendingPolls = HashMap<String, Int>()

    private val descriptors = HashMap<String, String>()

    /** The status of a buy, as the app asks for it; a payment the bank settles by itself completes at its last awaited ask. */
    private fun buyStatus(user: User, tx: Tx): JsonObject {
        pendingPolls[tx.id]?.let { left -> if (left <= 1) { pendingPolls.remove(tx.id); complete(user, tx) } else pendingPolls[tx.id] = left - 1 }
        return status(tx)
    }

    private fun verifyDescriptor(c: Call, user: User, tx: Tx): JsonObject {
        if (descriptors[tx.id] == null || descriptors[tx.id] != c.need("code")) throw ApiFailure(400, 400001, "The descriptor code is wrong", obj("code" to "Check the code in the charge on your card statement."))
        descriptors.remove(tx.id)
        complete(user, tx)
        return status(tx)
    }

    private val pendingRedirects = HashMap<String, String>()

    /** The limits hold for the amount the user pays: a buy's fee counted in, as the converter compares the amount typed. */
    private fun checkLimit(q: Quote) {
        val usd = (q.fiatAmount + if (q.side == "buy") q.fee else 0.0) * asset(q.fiat).usd
        if (usd < MIN_USD || usd > DAY_LIMIT_USD) throw ApiFailure(400, 400005, "The amount is off limits", obj("min" to fmt(MIN_USD / asset(q.fiat).usd, 2, RoundingMode.CEILING), "max" to fmt(DAY_LIMIT_USD / asset(q.fiat).usd, 2), "currency" to q.fiat))
    }

    private fun sell(c: Call, user: User): JsonElement {
        findCard(user, c.need("card_id"))
        val q = takeQuote(c.b("sell_token"))
        checkLimit(q)
        debit(user, q.crypto, q.cryptoAmount)
        return status(newTx(user, "sell", "completed", q, c.b("card_id")))
    }

    private fun debit(user: User, crypto: String, amount: Double) {
        val balance = user.balances[crypto] ?: 0.0
        if (balance + 1e-12 < amount) throw ApiFailure(400, 400001, "Insufficient funds", obj("amount" to "Insufficient funds"))
        user.balances[crypto] = round(balance - amount, asset(crypto).digits)
    }

    private fun withdrawRate(c: Call, user: User): JsonElement {
        val from = asset(c.need("from")); val to = asset(c.need("to"))
        val crypto = if (from.crypto) from else to
        val fiat = if (from.crypto) to else from
        val amount = c.need("amount").toDouble().let { if (from.crypto) it else it / price(crypto.code, fiat.code) }
        return obj("currency" to crypto.code, "amount" to fmt(amount, crypto.digits), "fiat_currency" to fiat.code,
            "fiat_amount" to fmt(amount * price(crypto.code, fiat.code), 2), "fee_currency" to crypto.code, "fee_amount" to fmt(crypto.networkFee, crypto.digits))
    }

    /** A withdrawal address is 26 to 64 letters and digits; any other is refused, the field's messages listed as the API lists them. */
    private fun checkAddress(crypto: Asset, address: String) {
        if (!address.matches(Regex("[A-Za-z0-9]{26,64}"))) {
            throw ApiFailure(400, 400001, "Check the address", obj("address" to JsonArray(listOf(JsonPrimitive("This is not a ${crypto.name} address")))))
        }
    }

    private fun estimateFee(c: Call): JsonElement {
        val crypto = asset(c.need("currency")); val fiat = asset(c.q("fiat_currency") ?: "EUR")
        return obj("currency" to crypto.code, "fiat_currency" to fiat.code, "fees" to JsonArray(listOf("slow" to 1.0, "normal" to 1.5, "fast" to 2.5).map { (level, factor) ->
            val fee = crypto.networkFee * factor
            obj("id" to "$level-${crypto.code}", "level" to level, "fee" to fmt(fee, crypto.digits), "fiat_amount" to fmt(fee * price(crypto.code, fiat.code), 2),
                "is_paid_by_user" to true, "estimated_time" to obj("min" to (60 / factor).toInt(), "max" to (180 / factor).toInt()))
        }))
    }

    private fun withdraw(c: Call, user: User): JsonElement {
        val crypto = asset(c.need("currency"))
        val amount = c.need("amount").toDouble()
        val address = c.need("address")
        checkAddress(crypto, address)
        val fee = c.b("estimateId")?.let { id -> crypto.networkFee * when { id.startsWith("fast") -> 2.5; id.startsWith("normal") -> 1.5; else -> 1.0 } } ?: crypto.networkFee
        if ((user.balances[crypto.code] ?: 0.0) + 1e-12 < amount + fee) throw ApiFailure(400, 400001, "Insufficient funds", obj("amount" to "Insufficient funds"))
        val recipient = user.email ?: user.phone!!
        val step = if (recipient.contains("@")) "verify-email" else "verify-phone"
        // The withdrawal's answer names the screen that confirms it under "token", where the app reads it.
        return JsonObject(sendCode(recipient, { _ ->
            debit(user, crypto.code, amount + fee)
            val fiat = asset(user.fiat)
            status(newTx(user, "withdraw", "completed", Quote("withdraw", crypto.code, fiat.code, amount, round(amount * price(crypto.code, fiat.code), 2), round(fee * price(crypto.code, fiat.code), 2)), address = address))
        }, step) + ("token" to JsonPrimitive(step)))
    }

    private fun exchangeRate(c: Call): JsonElement {
        val (body, q) = quote(c, "fiat_buy", null)
        return JsonObject(body.toMutableMap().apply { put("token", remove("buy_token") ?: remove("sell_token")!!) }).also { quotes[it["token"]!!.jsonPrimitive.content] = q }
    }

    private fun exchangeCreate(c: Call): JsonElement {
        val user = user(c)
        val q = takeQuote(c.need("token"))
        if (user.ibanBalance + 1e-9 < q.fiatAmount + q.fee) throw ApiFailure(400, 400001, "Insufficient funds", obj("amount" to "Insufficient funds"))
        user.ibanBalance = round(user.ibanBalance - q.fiatAmount - q.fee, 2)
        user.balances[q.crypto] = round((user.balances[q.crypto] ?: 0.0) + q.cryptoAmount, asset(q.crypto).digits)
        return status(newTx(user, "fiat_buy", "completed", q))
    }

    private fun findTx(user: User, id: String): Tx = user.transactions.firstOrNull { it.id == id } ?: throw ApiFailure(404, 404000, "No such transaction")

    private fun status(tx: Tx): JsonObject = obj(
        "id" to tx.id, "status" to tx.status, "next" to when (tx.id) { in otps -> "OTP"; in descriptors -> "verify-descriptor"; else -> null },
        "redirect" to if (tx.status == "pending" && tx.id in pendingRedirects) redirect("pay/${tx.id}") else null
    )

    private fun redirect(page: String) = obj("form" to JsonArray(emptyList()), "requestType" to "GET", "uriTemplate" to "${address}3ds/$page")

    private fun transactions(c: Call, user: User): JsonElement {
        val types = c.query["types[]"].orEmpty() + listOfNotNull(c.q("type"))
        // A transaction without a parent has an empty parent id.
        val list = user.transactions.filter { (types.isEmpty() || it.type in types) && (c.q("currency") == null || it.currency == c.q("currency")) }
        val offset = c.q("offset")?.toInt() ?: 0
        val limit = c.q("limit")?.toInt() ?: list.size
        return JsonArray(list.drop(offset).take(limit).map { tx ->
            obj("amount" to tx.amount, "updated_at" to time(tx.createdAt), "created_at" to time(tx.createdAt), "currency" to tx.currency, "id" to tx.id,
                "parent_id" to (tx.parentId ?: ""), "fiat_currency" to tx.fiatCurrency, "type" to tx.type, "fee" to fmt(tx.fee, 2), "fee_currency" to tx.fiatCurrency,
                "fiat_amount" to tx.fiatAmount, "status" to tx.status, "txid" to tx.address?.let { "0x" + tx.id.replace("-", "") },
                // A withdrawal's chain data names the address it went to.
                "tx" to tx.address?.let { obj("id" to "0x" + tx.id.replace("-", ""), "address" to it) },
                "card" to tx.cardId?.let { id -> user.cards.firstOrNull { it.id == id }?.let { obj("id" to it.id, "number" to it.number, "payment_system" to paymentSystem(it.number)) } })
        })
    }

    // --- cards and the 3DS page ---

    private fun bindCard(c: Call, user: User): JsonElement {
        val number = c.need("number").filter { it.isDigit() }
        // Field errors as the app's error handlers read them: each field with its list of messages.
        if (number.length < 13 || !luhn(number)) throw ApiFailure(400, 400001, "The card number is not valid", obj("number" to JsonArray(listOf(JsonPrimitive("Check the digits of the card number")))))
        if (user.cards.count { it.status == "succeeded" } >= CARD_LIMIT) throw ApiFailure(400, 400001, "Card limit reached", obj("number" to JsonArray(listOf(JsonPrimitive("At most $CARD_LIMIT cards can be bound")))))
        // Maestro cards (numbers starting with 6) are bound with their PIN, then a code sent by SMS, then the bank's 3DS page.
        val needsPin = paymentSystem(number) == "maestro"
        if (needsPin && c.b("pin").isNullOrEmpty()) return obj("id" to null, "status" to "pending", "next" to "pin", "redirect" to null)
        val card = Card(UUID.randomUUID().toString(), number.take(6) + "******" + number.takeLast(4), c.need("expiration_month"), c.need("expiration_year"), "pending", c.need("redirect_url"))
        user.cards.add(card)
        if (needsPin) sendOtp(user, card.id, "card")
        return bindStatus(card)
    }

    private fun bindStatus(card: Card) = obj("id" to card.id, "status" to card.status, "next" to if (card.id in otps) "otp" else null,
        "redirect" to if (card.status == "pending" && card.id !in otps) redirect("card/${card.id}") else null)

    private fun findCard(user: User, id: String): Card = user.cards.firstOrNull { it.id == id } ?: throw ApiFailure(404, 404000, "No such card")

    private fun card(card: Card) = obj("id" to card.id, "created_at_ts" to card.createdAt.epochSecond, "payment_system" to paymentSystem(card.number), "card_number" to card.number,
        "card_expiration_month" to card.month, "card_expiration_year" to card.year, "bank" to bank(card.number))

    /** The card's issuing bank, told by its payment system. */
    private fun bank(number: String) = when (paymentSystem(number)) {
        "visa" -> obj("title" to "VISA", "icon" to null, "color" to obj("background" to "#FF1A1F71", "foreground" to "#FFFFFFFF"))
        "mastercard" -> obj("title" to "Mastercard", "icon" to null, "color" to obj("background" to "#FF222222", "foreground" to "#FFFFFFFF"))
        else -> obj("title" to "Bank", "icon" to null, "color" to obj("background" to "#FF555555", "foreground" to "#FFFFFFFF"))
    }

    private fun paymentSystem(number: String) = when (number.firstOrNull()) { '4' -> "visa"; '5' -> "mastercard"; '6' -> "maestro"; else -> "UNKNOWN" }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, ch -> (ch - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

    /** The bank's 3DS page: "confirm" completes the card binding or the payment and goes back to the app's redirect URL. */
    private fun threeDs(page: String): Answer {
        val parts = page.split("/")
        val allUsers = users.values
        val card = if (parts[0] == "card") allUsers.flatMap { it.cards }.firstOrNull { it.id == parts[1] } else null
        val owner = allUsers.firstOrNull { u -> u.transactions.any { it.id == parts.getOrNull(1) } || u.cards.any { it.id == parts.getOrNull(1) } }
        val tx = owner?.transactions?.firstOrNull { it.id == parts.getOrNull(1) }
        if (card == null && tx == null) return Answer(404, "<html><body>Unknown payment</body></html>", "text/html")
        if (parts.getOrNull(2) == null) {
            val what = card?.let { "Bind card ${it.number}" } ?: "Pay ${fmt(tx!!.fiatAmount + tx.fee, 2)} ${tx.fiatCurrency} for ${fmt(tx.amount, 8)} ${tx.currency}"
            return Answer(200, "<html><body><h1>3-D Secure</h1><p>$what</p><a id=\"confirm\" href=\"${address}3ds/$page/confirm\">Confirm</a> <a id=\"decline\" href=\"${address}3ds/$page/decline\">Decline</a></body></html>", "text/html")
        }
        val ok = parts[2] == "confirm"
        val back = if (card != null) {
            card.status = if (ok) "succeeded" else "failed"
            say("3DS ${if (ok) "confirmed" else "declined"} for card ${card.id}")
            back(card.redirectUrl, "{binding_id}", "card_id=", card.id)
        } else {
            if (ok) complete(owner!!, tx!!) else tx!!.status = "failed"
            say("3DS ${if (ok) "confirmed" else "declined"} for payment ${tx.id}")
            back(pendingRedirects.remove(tx.id).orEmpty(), "{invoice_id}", "invoice=", tx.id)
        }
        return Answer(302, "", "text/html", back)
    }

    /** The app's return address with the id where it put [placeholder] for the bank to fill in, or with [key] and the id appended. */
    private fun back(url: String, placeholder: String, key: String, id: String) =
        if (placeholder in url) url.replace(placeholder, id) else url + key + id

    // --- IBAN and referral ---

    private fun createIban(user: User): JsonElement {
        if (user.ibans.isEmpty()) {
            val digits = user.id.filter { it.isDigit() }.padEnd(18, '0').take(18)
            user.ibans.add("LT12$digits" to "EUR")
            user.ibanStatus = "created"
        }
        return obj("iban" to user.ibans[0].first, "currency" to user.ibans[0].second)
    }

    private fun account(user: User, iban: Pair<String, String>) = obj(
        "iban" to iban.first, "currency" to iban.second, "fiat_balance" to user.ibanBalance,
        "first_name_en" to user.firstName, "last_name_en" to user.lastName, "country_code" to user.countryCode, "swift" to "WELDLT22",
        "created_at" to java.time.Instant.now().toString(), "beneficiary_country" to "LT", "beneficiary_city" to "Vilnius",
        "beneficiary_address_line" to "Gedimino pr. 1", "beneficiary_postcode" to "01103", "beneficiary_bank_name" to "Weldano Bank",
        "beneficiary_bank_address" to "Gedimino pr. 1", "beneficiary_bank_city" to "Vilnius", "beneficiary_bank_country" to "LT"
    )

    /** How each IBAN quote is to be paid (iban_exchange: from the IBAN account's balance, iban_invoice: by a bank transfer). */
    private val quoteAliases = HashMap<Quote, String>()

    /**
     * A buy of crypto through the IBAN account. Paid from the account's balance (iban_exchange), it is done at once;
     * paid by invoice, the answer holds the instructions for the bank transfer, and the buy waits for it.
     */
    private fun ibanBuy(c: Call, user: User): JsonElement {
        val q = takeQuote(c.need("buy_token"))
        if (user.ibans.isEmpty()) throw ApiFailure(400, 400001, "No IBAN account", obj("iban" to "none"))
        if (quoteAliases.remove(q) == "iban_exchange") {
            if (user.ibanBalance + 1e-9 < q.fiatAmount + q.fee) throw ApiFailure(400, 400001, "Insufficient funds", obj("amount" to "Insufficient funds"))
            user.ibanBalance = round(user.ibanBalance - q.fiatAmount - q.fee, 2)
            user.balances[q.crypto] = round((user.balances[q.crypto] ?: 0.0) + q.cryptoAmount, asset(q.crypto).digits)
            val tx = newTx(user, "fiat_buy", "completed", q)
            return obj("id" to tx.id, "status" to tx.status)
        }
        val tx = newTx(user, "fiat_buy", "pending", q)
        return obj("id" to tx.id, "status" to tx.status, "instructions" to obj(
            "iban" to user.ibans[0].first, "full_name" to listOfNotNull(user.firstName, user.lastName).joinToString(" "),
            "address" to obj("country" to "LT", "city" to "Vilnius", "address_line" to "Gedimino pr. 1"), "swift" to "WELDLT22",
            "bank_name" to "Weldano Bank", "bank_address" to obj("country" to "LT", "city" to "Vilnius", "address_line" to "Gedimino pr. 1")))
    }

    /** A sale of crypto into the IBAN account: moves the balance at the quoted rate. */
    private fun ibanSell(c: Call, user: User): JsonElement {
        val q = takeQuote(c.q("sellToken") ?: c.q("token"))
        debit(user, q.crypto, q.cryptoAmount)
        user.ibanBalance = round(user.ibanBalance + q.fiatAmount - q.fee, 2)
        val tx = newTx(user, "fiat_sell", "completed", q)
        return obj("id" to tx.id, "status" to tx.status)
    }

    private fun ibanTransactions(c: Call, user: User): JsonElement {
        val types = c.query["types"].orEmpty()
        val list = user.transactions.filter { it.type.startsWith("fiat_") || it.type == "iban_payout" }.filter { types.isEmpty() || it.type in types }
        val offset = c.q("offset")?.toInt() ?: 0
        val page = list.drop(offset).take(c.q("limit")?.toInt() ?: list.size)
        return obj("total" to list.size, "data" to JsonArray(page.map { tx ->
            // fiat_amount is what the account's balance moved by: a sale is credited less its fee, the rest is charged with it.
            val moved = round(if (tx.type == "fiat_sell") tx.fiatAmount - tx.fee else tx.fiatAmount + tx.fee, 2)
            obj("amount" to tx.fiatAmount, "created_at" to time(tx.createdAt), "updated_at" to time(tx.createdAt), "currency" to tx.fiatCurrency, "id" to tx.id,
                "fiat_currency" to tx.fiatCurrency, "type" to tx.type, "fiat_amount" to moved, "status" to tx.status, "calculated_amount" to tx.fiatAmount)
        }))
    }

    /**
     * The user's rewards: a share of the fee of each order the friends they invited made, paid in BTC at the
     * order's rate; received once the order completed, expected while it is pending. Newest first.
     */
    private fun referralPayouts(user: User): List<Tx> = users.values.filter { it.referredBy == user.referralCode }
        .flatMap { it.transactions }.filter { it.type != "withdraw" && it.fee > 0 && it.status != "failed" }.sortedByDescending { it.createdAt }
        .map { Tx(it.id, "referral", it.status, REFERRAL_CURRENCY, round(it.fee * REFERRAL_SHARE * price(it.fiatCurrency, REFERRAL_CURRENCY), 8), it.fiatCurrency, 0.0, 0.0, it.createdAt) }

    private fun month(tx: Tx): String = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM").withZone(java.time.ZoneOffset.UTC).format(tx.createdAt)

    private fun referral(user: User): JsonElement {
        val invited = users.values.filter { it.referredBy == user.referralCode }
        val payouts = referralPayouts(user)
        fun sum(list: List<Tx>) = obj("total" to round(list.filter { it.status == "completed" }.sumOf { it.amount }, 8),
            "expected" to round(list.filter { it.status == "pending" }.sumOf { it.amount }, 8))
        return obj("code" to user.referralCode, "url" to "${address}r/${user.referralCode}", "count" to invited.size, "sum" to sum(payouts),
            "monthly" to JsonArray(payouts.groupBy(::month).map { (month, list) -> JsonObject(mapOf("month" to JsonPrimitive(month)) + sum(list)) }))
    }

    /** The rewards one by one, of one month ("type=month&month=yyyy-MM") or a page of all (limit, offset). */
    private fun referralTransactions(c: Call, user: User): JsonElement {
        val list = referralPayouts(user).filter { c.q("type") != "month" || month(it) == c.need("month") }
        val offset = c.q("offset")?.toInt() ?: 0
        return JsonArray(list.drop(offset).take(c.q("limit")?.toInt() ?: list.size).map {
            obj("id" to it.id, "created_at" to it.createdAt.truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(), "currency" to it.currency, "amount" to it.amount, "status" to it.status)
        })
    }

    companion object {
        const val CODE_LENGTH = 4
        const val OTP_LENGTH = 5
        const val EMAIL_CODE_LENGTH = 5
        const val BUY_FEE = 0.025
        const val SELL_FEE = 0.015
        const val MIN_USD = 10.0
        const val DAY_LIMIT_USD = 10_000.0
        const val CARD_LIMIT = 5
        const val MAX_PASSWORD_TRIES = 5
        const val REFERRAL_SHARE = 0.2
        const val REFERRAL_CURRENCY = "BTC"
        const val STORE_URL = "market://details?id=com.weldano.app"
        val COUNTRIES = listOf(Triple("us", "United States", "+1"), Triple("gb", "United Kingdom", "+44"), Triple("de", "Germany", "+49"), Triple("lt", "Lithuania", "+370"))

        /** A moment as the API writes it: UTC, to the second. */
        fun time(moment: java.time.Instant): String = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(java.time.ZoneOffset.UTC).format(moment)

        fun round(value: Double, digits: Int) = BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toDouble()

        fun fmt(value: Double, digits: Int, rounding: RoundingMode = RoundingMode.HALF_UP): String = BigDecimal(value).setScale(digits, rounding).toPlainString()

        fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (k, v) -> k to toJson(v) })

        private fun toJson(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        }

        private fun parseQuery(raw: String?): Map<String, List<String>> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
            .groupBy({ it.first }, { it.second })

        /** Starts the stand-in on the port given as the first argument or as -Dweldano.port (8089 when none is given). */
        @JvmStatic
        fun main(args: Array<String>) {
            Backend((args.firstOrNull() ?: System.getProperty("weldano.port"))?.toInt() ?: 8089).start()
        }
    }
}
