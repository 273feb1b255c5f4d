// Stand-in for the app's REST backend (base path /api/, Bearer token) and its tracking API (base path
// /tracking/, no token), which can't be had here. One OkHttp MockWebServer whose dispatcher computes
// every answer from an in-memory state that starts from data.json beside this file; each call reads and
// changes that state. Answers use the app's envelope {"result":{"success","message","errors","data"}}.
// Runs in-process for tests, and on its own through main() (see the README).
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Properties
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StubBackend(dataFile: File = File(System.getProperty("stub.backend.data", "../stubs/backend/data.json"))) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val db: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val key = Keys.secretKeyFor(SignatureAlgorithm.HS256)
    private val random = SecureRandom()
    private val ddMMyyyy = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    /** What the backend writes down: among others, the SMS text of each verification code. */
    val log = mutableListOf<String>()

    /** Codes sent by SMS, by phone: the last one is the valid one. */
    private val codes = mutableMapOf<String, String>()
    private val devices = mutableMapOf<String, MutableList<String>>()
    private val modalities = JsonArray()
    private val pauses = JsonArray()
    val locations = JsonArray()

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@StubBackend) {
            try {
                handle(request)
            } catch (e: Exception) {
                write("Error en ${request.path}: $e")
                json(500, envelope(false, "Error interno: ${e.message}"))
            }
        }
    }
    var server: MockWebServer? = null
        private set

    /** Listens again after a shutdown, with the same state and sessions. */
    fun start(port: Int = settingsPort()) {
        server = MockWebServer().also { it.dispatcher = dispatcher; it.start(port) }
    }

    fun shutdown() {
        server?.shutdown()
        server = null
    }

    private fun write(line: String) {
        log.add(line)
        println("[stub-backend] $line")
    }

    // ----------------------------------------------------------------- state

    private fun list(name: String): List<JsonObject> = db.getAsJsonArray(name).map { it.asJsonObject }
    private fun JsonObject.s(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.i(name: String): Int = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.money(name: String): BigDecimal = get(name).asBigDecimal.setScale(2, RoundingMode.HALF_UP)
    private fun day(o: JsonObject): LocalDate = LocalDate.now().plusDays(o.i("dia").toLong())

    private fun users() = list("usuarios")
    private fun user(usuario: String) = users().firstOrNull { it.s("usuario") == usuario && usuario.isNotEmpty() }
    private fun userByCredential(credencial: String) = users().firstOrNull {
        credencial.isNotEmpty() && (it.s("usuario") == credencial || it.s("dni") == credencial || it.s("telefono") == credencial)
    }
    private fun fullName(u: JsonObject) = "${u.s("nombres")} ${u.s("apellidoPaterno")} ${u.s("apellidoMaterno")}"

    private fun deliveries(u: JsonObject) = u.getAsJsonArray("repartos").map { it.asJsonObject }
    private fun hasDelivery(u: JsonObject, placa: String?, fecha: String?) =
        deliveries(u).any { it.s("placa") == placa && day(it).format(ddMMyyyy) == fecha }

    private fun packings(placa: String, fecha: String?) = list("packings").filter {
        it.s("placa") == placa && (fecha.isNullOrEmpty() || day(it).format(ddMMyyyy) == fecha)
    }
    private fun packing(numero: String) = list("packings").firstOrNull { it.s("numero") == numero }
    private fun orders() = list("pedidos")
    private fun order(numero: String) = orders().firstOrNull { it.s("numeroPedido") == numero }
    private fun customer(codigo: String) = list("clientes").first { it.s("codigoCliente") == codigo }
    private fun product(codigo: String) = list("productos").first { it.s("codigo") == codigo }

    /** The orders of the packings of the session's plate on [fecha] (dd-MM-yyyy), by default its delivery date. */
    private fun ordersOf(session: Claims, packing: String? = null, fecha: String? = null): List<JsonObject> {
        val numbers = packings(session["placa"] as String, fecha ?: session["fechaReparto"] as String).map { it.s("numero") }
        return orders().filter { it.s("packing") in numbers && (packing.isNullOrEmpty() || it.s("packing") == packing) }
    }

    private fun price(line: JsonObject): BigDecimal = product(line.s("producto")).money("precio")
    private fun lineAmount(line: JsonObject): BigDecimal =
        if (line.s("tipo") == "BON") BigDecimal.ZERO else price(line).multiply(BigDecimal(line.i("cantidad")))

    /** An order line as the API shows it: its product's code, description and unit, its quantity, and [fields]. */
    private fun lineJson(line: JsonObject, vararg fields: Pair<String, Any?>): JsonObject {
        val p = product(line.s("producto"))
        return obj(
            "codigoProducto" to p.s("codigo"), "descripcionProducto" to p.s("descripcion"),
            "unidadMedida" to p.s("unidadMedida"), "cantidad" to line.i("cantidad"), *fields
        )
    }

    private fun lines(o: JsonObject): List<JsonObject> = o.getAsJsonArray("lineas").map { it.asJsonObject }
    private fun total(lines: List<JsonObject>): BigDecimal =
        lines.fold(BigDecimal.ZERO.setScale(2)) { a, l -> a.add(lineAmount(l)) }
    private fun amount(o: JsonObject): BigDecimal = total(lines(o))

    private fun stateName(code: String) = when (code) {
        "01" -> "Entregado"
        "02" -> "Rebotado"
        "03" -> "Refacturado"
        else -> "Disponible"
    }

    private fun orderJson(o: JsonObject): JsonObject {
        val c = customer(o.s("codigoCliente"))
        return obj(
            "numeroPedido" to o.s("numeroPedido"), "descripcionCondicionPago" to o.s("condicionPago"),
            "nombreCliente" to c.s("nombre"), "direccionDespacho" to c.s("direccionFacturacion"),
            "numeroDocumento" to o.s("numeroDocumento"), "nombreVendedor" to o.s("vendedor"),
            "fechaEmision" to day(packing(o.s("packing"))!!).toString(), "montoTotalPedido" to amount(o),
            "numeroPacking" to o.s("packing"), "descripcionEstado" to stateName(o.s("codigoEstado")),
            "referencia" to c.s("referencia"), "codigoEstado" to o.s("codigoEstado"),
            "codigoCliente" to o.s("codigoCliente"), "abreviaturaTipoDocumento" to o.s("tipoDocumento")
        )
    }

    /**
     * The lines of a re-invoice of [o]: its main (PRI) lines at the cart's quantities, each within 1 and
     * the ordered quantity, its bonus lines in proportion to what is left of the product that earns them ("por"), its freight
     * as it was. Null when the cart keeps no main line of the order.
     */
    private fun rebilledLines(o: JsonObject, cart: List<JsonObject>): List<JsonObject>? {
        val ordered = lines(o).filter { it.s("tipo") == "PRI" }.groupBy { it.s("producto") }.mapValues { (_, l) -> l.sumOf { it.i("cantidad") } }
        val kept = cart.filter { it.s("codItem") in ordered }
            .associate { it.s("codItem") to it.i("cantidad").coerceIn(1, ordered.getValue(it.s("codItem"))) }
        if (kept.isEmpty()) return null
        return lines(o).mapNotNull { line ->
            val code = line.s("producto")
            when (line.s("tipo")) {
                "PRI" -> kept[code]?.let { obj("producto" to code, "cantidad" to it, "tipo" to "PRI") }
                "BON" -> kept[line.s("por")]?.let { line.i("cantidad") * it / ordered.getValue(line.s("por")) }?.takeIf { it > 0 }
                    ?.let { obj("producto" to code, "cantidad" to it, "tipo" to "BON", "por" to line.s("por")) }
                else -> line
            }
        }.distinctBy { it.s("tipo") to it.s("producto") }
    }

    /** The IGV (18 %) included in a price. */
    private fun igv(amount: BigDecimal): BigDecimal = amount.multiply(BigDecimal(18)).divide(BigDecimal(118), 2, RoundingMode.HALF_UP)

    private fun counts(orders: List<JsonObject>, code: String) = orders.count { it.s("codigoEstado") == code }
    private fun sum(orders: List<JsonObject>, code: String) =
        total(orders.filter { it.s("codigoEstado") == code }.flatMap(::lines))

    // ----------------------------------------------------------------- JSON and HTTP

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> add(k, toJson(v)) }
    }

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull.INSTANCE
        is JsonElement -> v
        is List<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
        else -> gson.toJsonTree(v)
    }

    private fun envelope(success: Boolean, message: String? = null, data: Any? = null) = obj(
        "result" to obj("success" to success, "message" to message, "errors" to null, "data" to data)
    )

    private fun ok(data: Any?, message: String? = null) = json(200, envelope(true, message, data))
    private fun refuse(message: String) = json(200, envelope(false, message))
    private fun json(code: Int, body: JsonObject) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun body(request: RecordedRequest): JsonObject = JsonParser.parseString(request.body.readUtf8()).asJsonObject

    private fun session(request: RecordedRequest): Claims? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ") ?: return null
        return try {
            Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token).body
        } catch (e: Exception) {
            null
        }
    }

    private fun token(u: JsonObject, placa: String, fecha: String): String = Jwts.builder()
        .setSubject(u.s("usuario"))
        .claim("dni", u.s("dni")).claim("nombre", fullName(u)).claim("placa", placa).claim("fechaReparto", fecha)
        .setIssuedAt(Date())
        .setExpiration(Date(System.currentTimeMillis() + 12 * 3600 * 1000L))
        .signWith(key).compact()

    private fun login(u: JsonObject, placa: String?, fecha: String?): MockResponse {
        if (!hasDelivery(u, placa, fecha)) return refuse("No tiene un reparto con la placa $placa para el $fecha")
        write("Inicio de sesión de ${u.s("usuario")} con la placa $placa ($fecha)")
        return ok(obj(
            "token" to token(u, placa!!, fecha!!), "usuario" to u.s("usuario"), "dni" to u.s("dni"),
            "nombre" to fullName(u), "placa" to placa, "fechaReparto" to fecha
        ))
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val segments = url.pathSegments
        val path = segments.drop(1).joinToString("/")
        val q = { name: String -> url.queryParameter(name) }
        return when (segments.first()) {
            "tracking" -> tracking(request, request.method!!, path, q)
            "api" -> api(request, request.method!!, path, q)
            else -> json(404, envelope(false, "No encontrado"))
        }
    }

    // ----------------------------------------------------------------- main API

    private fun api(request: RecordedRequest, method: String, path: String, q: (String) -> String?): MockResponse {
        // The paths that the app calls without a token
        when {
            method == "POST" && path == "autenticacion/iniciar-sesion" -> {
                val b = body(request)
                val u = userByCredential(b.s("credencial"))
                if (u == null || u.s("clave").isEmpty() || u.s("clave") != b.s("clave")) return refuse("Usuario o contraseña incorrectos")
                return login(u, b.s("numeroPlaca"), b.s("fechaReparto"))
            }
            method == "POST" && path == "autenticacion/iniciar-sesion-por-codigo" -> {
                val b = body(request)
                val u = userByCredential(b.s("credencial"))
                if (u == null || codes[u.s("telefono")] != b.s("codigoVerificacion")) return refuse("Código de verificación incorrecto")
                codes.remove(u.s("telefono"))
                return login(u, b.s("numeroPlaca"), b.s("fechaReparto"))
            }
            method == "POST" && path == "autenticacion/iniciar-sesion-por-placa" -> {
                val b = body(request)
                val u = userByCredential(b.s("credencial")) ?: return refuse("Usuario no encontrado")
                return login(u, b.s("numeroPlaca"), b.s("fechaReparto"))
            }
            method == "GET" && path.startsWith("usuarios/validar/dni/") -> {
                val dni = path.substringAfterLast('/')
                val u = users().firstOrNull { it.s("dni") == dni } ?: return refuse("No se encontró el DNI $dni")
                val usuario = u.s("usuario").ifEmpty {
                    "${u.s("nombres")}.${u.s("apellidoPaterno")}".lowercase()
                }
                return ok(obj(
                    "dni" to dni, "nombreCompleto" to fullName(u), "apellidoPaterno" to u.s("apellidoPaterno"),
                    "apellidoMaterno" to u.s("apellidoMaterno"), "nombres" to u.s("nombres"), "usuario" to usuario
                ))
            }
            method == "POST" && path == "usuarios/actualizar" -> {
                val b = body(request)
                val u = users().firstOrNull { it.s("dni") == b.s("dni") } ?: return refuse("No se encontró el DNI ${b.s("dni")}")
                if (users().any { it !== u && it.s("usuario") == b.s("usuario") }) return refuse("El usuario ${b.s("usuario")} ya existe")
                u.addProperty("usuario", b.s("usuario"))
                u.addProperty("telefono", b.s("telefono"))
                u.addProperty("clave", b.s("clave"))
                write("Usuario ${b.s("usuario")} registrado para el DNI ${b.s("dni")}")
                return ok(true)
            }
            method == "POST" && path.startsWith("usuarios/solicitar/codigo-verificacion/") -> {
                val credencial = path.substringAfterLast('/')
                val u = userByCredential(credencial)?.takeIf { it.s("telefono").isNotEmpty() }
                    ?: return refuse("No hay un usuario con el teléfono $credencial")
                val code = String.format("%04d", random.nextInt(10000))
                codes[u.s("telefono")] = code
                write("SMS a ${u.s("telefono")}: Tu código de verificación de Chasquido es $code")
                return ok(true)
            }
            method == "PUT" && path.startsWith("usuarios/validar/codigo-verificacion/") -> {
                val code = path.substringAfterLast('/')
                val phone = codes.entries.firstOrNull { it.value == code }?.key ?: return refuse("Código de verificación incorrecto")
                val u = userByCredential(phone)!!
                return ok(obj("usuario" to u.s("usuario"), "nombre" to fullName(u), "placa" to (deliveries(u).firstOrNull()?.s("placa") ?: "")))
            }
            method == "PUT" && path == "usuarios/actualizar/clave" -> {
                val b = body(request)
                val phone = codes.entries.firstOrNull { it.value == b.s("codigoVerificacion") }?.key
                    ?: return refuse("Código de verificación incorrecto")
                if (b.s("nuevaClave").length < 6) return refuse("La contraseña debe tener al menos 6 caracteres")
                userByCredential(phone)!!.addProperty("clave", b.s("nuevaClave"))
                codes.remove(phone)
                write("Contraseña cambiada para el teléfono $phone")
                return ok(true)
            }
            method == "GET" && path == "usuarios/repartos-pendientes" -> {
                val credencial = q("credencial").orEmpty()
                val clave = q("clave").orEmpty()
                val u = userByCredential(credencial)
                if (u == null || (clave.isNotEmpty() && clave != u.s("clave"))) return refuse("Usuario o contraseña incorrectos")
                return ok(deliveries(u).map {
                    obj("numeroPlaca" to it.s("placa"), "fechaReparto" to day(it).format(ddMMyyyy), "credencial" to credencial, "clave" to clave)
                })
            }
            method == "GET" && path.startsWith("usuarios/placas/") -> {
                val u = user(path.substringAfterLast('/')) ?: return refuse("Usuario no encontrado")
                return ok(deliveries(u).joinToString(",") { it.s("placa") })
            }
        }

        val session = session(request) ?: return json(401, envelope(false, "Token inválido o expirado"))
        val usuario = session.subject
        return when {
            method == "GET" && path == "packings" -> ok(
                packings(session["placa"] as String, session["fechaReparto"] as String).map { p ->
                    val os = ordersOf(session, p.s("numero"))
                    obj(
                        "tipo" to p.s("tipo"), "numero" to p.s("numero"), "totalPedidos" to os.size,
                        "pedidosEntregados" to counts(os, "01"), "pedidosRechazados" to counts(os, "02"),
                        "pedidosRefacturados" to counts(os, "03"), "descripcionRuta" to p.s("descripcionRuta")
                    )
                }
            )
            method == "GET" && path == "packings/numeros" -> ok(
                packings(session["placa"] as String, q("fechaReparto") ?: session["fechaReparto"] as String)
                    .joinToString(",") { it.s("numero") }
            )
            method == "GET" && path.startsWith("packings/detalle/") -> {
                val numero = path.substringAfterLast('/')
                if (packing(numero) == null) return refuse("No existe el packing $numero")
                val os = ordersOf(session, numero)
                val percentage = if (os.isEmpty()) BigDecimal.ZERO
                else BigDecimal(counts(os, "01") * 100).divide(BigDecimal(os.size), 2, RoundingMode.HALF_UP)
                ok(obj(
                    "numeroPacking" to numero, "totalPedidos" to os.size, "pedidosEntregados" to counts(os, "01"),
                    "pedidosRechazados" to counts(os, "02"), "pedidosRefacturados" to counts(os, "03"),
                    "pedidosPendientes" to counts(os, "00"), "montoTotal" to total(os.flatMap(::lines)), "montoPendiente" to sum(os, "00"),
                    "montoRechazado" to sum(os, "02"), "montoRefacturado" to sum(os, "03"),
                    "montoEntregado" to sum(os, "01"), "porcentajeEntregado" to percentage
                ))
            }
            method == "POST" && path == "packings/liquidar" -> {
                val numero = body(request).s("numeroPacking")
                val p = packing(numero) ?: return refuse("No existe el packing $numero")
                val pending = counts(ordersOf(session, numero), "00")
                if (pending > 0) return refuse("El packing $numero tiene $pending pedidos pendientes")
                p.addProperty("liquidado", true)
                write("Packing $numero liquidado")
                ok(true)
            }
            method == "GET" && path == "pedidos/estadisticas" -> {
                val os = ordersOf(session)
                ok(obj(
                    "pedidosEntregados" to counts(os, "01"), "montoEntregados" to sum(os, "01"),
                    "pedidosRechazados" to counts(os, "02"), "montoRechazados" to sum(os, "02"),
                    "pedidosRefacturados" to counts(os, "03"), "montoRefacturados" to sum(os, "03")
                ))
            }
            method == "GET" && (path == "clientes/bandeja" || path == "clientes/coordenadas") -> {
                val os = ordersOf(session, q("numeroPacking"))
                val search = q("busqueda").orEmpty().lowercase()
                val customers = os.map { it.s("codigoCliente") to it.s("codigoLocal") }.distinct()
                    .map { (code, local) -> Triple(customer(code), local, os.filter { it.s("codigoCliente") == code && it.s("codigoLocal") == local }) }
                    .filter { (c, _, _) -> search.isEmpty() || c.s("nombre").lowercase().contains(search) || c.s("codigoCliente").lowercase().contains(search) }
                ok(customers.map { (c, local, cos) ->
                    if (path == "clientes/bandeja") obj(
                        "codigoCliente" to c.s("codigoCliente"), "nombre" to c.s("nombre"),
                        "direccionFacturacion" to c.s("direccionFacturacion"), "codigoLocal" to local,
                        "division" to c.s("division"), "totalPedidos" to cos.size, "pedidosEntregados" to counts(cos, "01"),
                        "pedidosRechazados" to counts(cos, "02"), "pedidosRefacturados" to counts(cos, "03")
                    ) else obj(
                        "codigoCliente" to c.s("codigoCliente"), "nombre" to c.s("nombre"),
                        "direccionFacturacion" to c.s("direccionFacturacion"), "latitud" to c.get("latitud"),
                        "longitud" to c.get("longitud"), "telefono" to c.s("telefono"),
                        "telefonoVendedor" to c.s("telefonoVendedor"), "estadoCliente" to c.s("estadoCliente"),
                        "codigoLocal" to local
                    )
                })
            }
            method == "GET" && path.startsWith("pedidos/cliente/") -> {
                val code = path.substringAfterLast('/')
                val c = list("clientes").firstOrNull { it.s("codigoCliente") == code } ?: return refuse("No existe el cliente $code")
                val os = ordersOf(session).filter { it.s("codigoCliente") == code && (q("codigoLocal") == null || it.s("codigoLocal") == q("codigoLocal")) }
                ok(obj(
                    "codigoCliente" to code, "nombreCliente" to c.s("nombre"), "telefono" to c.s("telefono"),
                    "direccionDespacho" to c.s("direccionFacturacion"), "referencia" to c.s("referencia"),
                    "pedidos" to os.map { orderJson(it) }
                ))
            }
            method == "GET" && path == "pedidos/bandeja" -> {
                val search = q("busqueda").orEmpty().lowercase()
                val filtered = ordersOf(session, fecha = q("fechaPedido")?.let { LocalDate.parse(it).format(ddMMyyyy) }).filter { o ->
                    (q("codigoEstado").isNullOrEmpty() || o.s("codigoEstado") == q("codigoEstado")) &&
                        (search.isEmpty() || when (q("tipoBusqueda")) {
                            "VENDEDOR" -> o.s("vendedor").lowercase().contains(search)
                            "PEDIDO" -> o.s("numeroPedido").contains(search)
                            else -> customer(o.s("codigoCliente")).s("nombre").lowercase().contains(search)
                        })
                }
                val size = (q("registrosPorPagina")?.toInt() ?: 10).coerceAtLeast(1)
                val page = q("pagina")?.toInt() ?: 0
                val pages = (filtered.size + size - 1) / size
                ok(obj(
                    "content" to filtered.drop(page * size).take(size).map { orderJson(it) },
                    "pageNumber" to page, "size" to size, "totalElements" to filtered.size,
                    "totalPages" to pages, "last" to (page >= pages - 1)
                ))
            }
            method == "GET" && path.startsWith("pedidos/detalle/") -> {
                val o = order(path.substringAfterLast('/')) ?: return refuse("No existe el pedido")
                ok(lines(o).mapIndexed { index, line ->
                    lineJson(
                        line, "precioSugerido" to price(line), "precioBase" to price(line), "tipoArticulo" to line.s("tipo"),
                        "subtotal" to lineAmount(line), "secuencia" to index + 1, "urlFoto" to "",
                        "stockDisponible" to product(line.s("producto")).i("stock")
                    )
                })
            }
            method == "GET" && path.matches(Regex("toma-pedido/[^/]+/estado")) ->
                order(path.split('/')[1])?.let { ok(it.s("estadoTomaPedido")) } ?: refuse("No existe el pedido")
            method == "GET" && path.matches(Regex("toma-pedido/[^/]+/estado-consolidado")) ->
                order(path.split('/')[1])?.let {
                    ok(when (it.s("codigoEstado")) { "01" -> "E"; "02" -> "B"; "03" -> "R"; else -> "P" })
                } ?: refuse("No existe el pedido")
            method == "GET" && path == "rebotes/motivos" -> ok(list("motivosRebote"))
            method == "POST" && path == "pedidos/gestionar-entrega-o-rebote" -> {
                val b = body(request)
                val o = order(b.s("numeroPedido")) ?: return refuse("No existe el pedido ${b.s("numeroPedido")}")
                if (o.s("codigoEstado") != "00") return refuse("El pedido ${b.s("numeroPedido")} ya fue ${stateName(o.s("codigoEstado")).lowercase()}")
                when (b.s("tipoProceso")) {
                    "01" -> o.addProperty("codigoEstado", "01")
                    "02" -> {
                        if (list("motivosRebote").none { it.s("codigo") == b.s("codigoMotivo") }) return refuse("Seleccione un motivo de rebote")
                        o.addProperty("codigoEstado", "02")
                        o.addProperty("codigoMotivo", b.s("codigoMotivo"))
                    }
                    else -> return refuse("Proceso desconocido ${b.s("tipoProceso")}")
                }
                o.addProperty("latitud", b.s("latitud"))
                o.addProperty("longitud", b.s("longitud"))
                write("Pedido ${b.s("numeroPedido")} ${stateName(o.s("codigoEstado")).lowercase()} por $usuario")
                ok(true)
            }
            method == "GET" && path == "pedidos/refacturar/motivos" -> ok(list("motivosRefacturacion"))
            method == "GET" && path.startsWith("pedidos/refacturar/") -> {
                val o = order(path.substringAfterLast('/')) ?: return refuse("No existe el pedido")
                val c = customer(o.s("codigoCliente"))
                ok(obj(
                    "pedidoResumen" to obj(
                        "codigoCliente" to c.s("codigoCliente"), "nombreCliente" to c.s("nombre"),
                        "numeroPedido" to o.s("numeroPedido"), "numeroDocumento" to o.s("numeroDocumento"),
                        "direccionDespacho" to c.s("direccionFacturacion")
                    ),
                    "usuario" to usuario, "codigoRuta" to o.s("packing"), "codigoVendedor" to o.s("vendedor"),
                    "codigoCondicionPago" to o.s("condicionPago"), "codigoTipoDocumento" to o.s("tipoDocumento"),
                    "codigoDivision" to c.s("division"), "codigoLocalCliente" to o.s("codigoLocal"),
                    "detallePedido" to lines(o).map { line ->
                        lineJson(
                            line, "precioBase" to price(line), "precioSugerido" to price(line),
                            "montoTotal" to lineAmount(line), "tipoProducto" to line.s("tipo")
                        )
                    }
                ).apply { db.getAsJsonObject("empresa").entrySet().forEach { (k, v) -> add(k, v) } })
            }
            method == "POST" && path == "pedidos/refacturar/previsualizar" -> {
                val cart = body(request)
                val header = cart.getAsJsonObject("cabecera")
                val o = order(header.s("numeroPedido")) ?: return refuse("No existe el pedido ${header.s("numeroPedido")}")
                val newLines = rebilledLines(o, cart.getAsJsonArray("detalleCarrito").map { it.asJsonObject })
                    ?: return refuse("El carrito no tiene productos del pedido")
                val freight = total(lines(o).filter { it.s("tipo") == "FLE" })
                val products = total(newLines.filter { it.s("tipo") != "FLE" })
                val original = total(lines(o).filter { it.s("tipo") != "FLE" })
                ok(obj(
                    "pedidoOriginal" to obj(
                        "subtotal" to original, "montoFlete" to freight, "totalPedido" to original.add(freight),
                        "detallePedido" to lines(o).map { line ->
                            lineJson(
                                line, "porcentajeDescuento" to BigDecimal.ZERO, "montoTotal" to lineAmount(line), "tipoProducto" to line.s("tipo")
                            )
                        }
                    ),
                    "pedidoPrevisualizado" to JsonObject().apply {
                        header.entrySet().filter { it.key != "numeroPedido" }.forEach { (k, v) -> add(k, v) }
                        val c = customer(o.s("codigoCliente"))
                        listOf(
                            "estadoPedido" to "00", "fechaPedido" to LocalDate.now().toString(), "codigoCarrito" to "C-${o.s("numeroPedido")}",
                            "direccionDespacho" to c.s("direccionFacturacion"), "usuario" to usuario, "telefono" to c.s("telefono"),
                            "totalPedido" to products, "totalDescuento" to BigDecimal.ZERO, "totalDescuentoPaqueteVolumen" to BigDecimal.ZERO,
                            "totalFlete" to freight, "totalIgv" to igv(products.add(freight)), "totalPercepcion" to BigDecimal.ZERO
                        ).forEach { (k, v) -> add(k, toJson(v)) }
                        add("detallePedido", toJson(newLines.filter { it.s("tipo") != "FLE" }.map { line ->
                            lineJson(
                                line, "precioBase" to price(line), "precioSugerido" to price(line),
                                "esBonificacion" to if (line.s("tipo") == "BON") 1 else 0, "urlFoto" to "", "montoDescuentos" to BigDecimal.ZERO,
                                "montoDescuentosPorVolumenYPaquete" to BigDecimal.ZERO, "porcentajeDescuentosPorVolumenYPaquete" to BigDecimal.ZERO,
                                "montoPercepcion" to BigDecimal.ZERO, "montoIvap" to BigDecimal.ZERO, "montoIsc" to BigDecimal.ZERO,
                                "subtotal" to lineAmount(line)
                            )
                        }))
                    }
                ))
            }
            method == "POST" && path == "pedidos/refacturar" -> {
                val b = body(request)
                val o = order(b.s("numeroPedido")) ?: return refuse("No existe el pedido ${b.s("numeroPedido")}")
                if (o.s("codigoEstado") != "00") return refuse("El pedido ${b.s("numeroPedido")} ya fue ${stateName(o.s("codigoEstado")).lowercase()}")
                if (list("motivosRefacturacion").none { it.s("codigoMotivo") == b.s("codigoMotivo") }) return refuse("Seleccione un motivo de refacturación")
                val cart = b.getAsJsonArray("detallePedido").map { it.asJsonObject }.filter { it.i("esBonificacion") != 1 }
                    .map { obj("codItem" to it.s("codigoProducto"), "cantidad" to it.i("cantidad")) }
                val newLines = rebilledLines(o, cart) ?: return refuse("El pedido refacturado no tiene productos")
                val number = (orders().maxOf { it.s("numeroPedido").toLong() } + 1).toString()
                db.getAsJsonArray("pedidos").add(o.deepCopy().apply {
                    addProperty("numeroPedido", number)
                    addProperty("numeroDocumento", "${o.s("numeroDocumento").substringBefore('-')}-${number.takeLast(6)}")
                    add("lineas", toJson(newLines))
                })
                o.addProperty("codigoEstado", "03")
                o.addProperty("codigoMotivo", b.s("codigoMotivo"))
                db.getAsJsonArray("notificaciones").add(obj(
                    "id" to list("notificaciones").maxOf { it.get("id").asLong } + 1, "usuario" to usuario,
                    "placa" to session["placa"], "numeroPedidoOriginal" to o.s("numeroPedido"), "numeroPedidoNuevo" to number,
                    "mensaje" to "Se generó el pedido $number por refacturación", "codigoEstado" to "PE",
                    "descripcionEstado" to "Pendiente", "leida" to false, "dia" to 0
                ))
                write("Pedido ${o.s("numeroPedido")} refacturado como $number por $usuario")
                ok(number)
            }
            method == "GET" && path == "rebotes" -> {
                val os = ordersOf(session, q("numeroPacking"), q("fechaReparto"))
                val rebounded = os.filter { it.s("codigoEstado") == "02" }
                val byProduct = rebounded.flatMap(::lines).groupBy { it.s("producto") }
                ok(obj(
                    "totalBultos" to byProduct.values.sumOf { lines -> lines.sumOf { it.i("cantidad") } },
                    "pedidosRebotados" to rebounded.size, "pedidosRefacturados" to counts(os, "03"),
                    "totalPerdida" to sum(os, "02"),
                    "productosRebotados" to byProduct.map { (code, lines) ->
                        val p = product(code)
                        val quantity = lines.sumOf { it.i("cantidad") }
                        obj(
                            "codigoProducto" to code, "descripcion" to p.s("descripcion"), "urlFoto" to "",
                            "cantidadRebotada" to quantity, "cantidadRebotadaEnPaquetes" to quantity / p.i("unidadesPorPaquete"),
                            "cantidadRebotadaSueltas" to quantity % p.i("unidadesPorPaquete"),
                            "totalRebote" to total(lines)
                        )
                    }
                ))
            }
            method == "POST" && path == "notificaciones/dispositivos/registro" -> {
                val token = body(request).s("tokenFCM")
                val userDevices = devices.getOrPut(usuario) { mutableListOf() }
                if (token !in userDevices) userDevices.add(token)
                write("Dispositivo registrado para $usuario: $token")
                ok((userDevices.indexOf(token) + 1).toLong())
            }
            method == "GET" && path == "notificaciones" -> ok(notificationsOf(session).map { n ->
                obj(
                    "id" to n.get("id").asLong, "numeroPedidoOriginal" to n.s("numeroPedidoOriginal"),
                    "numeroPedidoNuevo" to n.s("numeroPedidoNuevo"), "mensaje" to n.s("mensaje"),
                    "codigoEstado" to n.s("codigoEstado"), "descripcionEstado" to n.s("descripcionEstado"),
                    "leida" to n.get("leida").asBoolean
                )
            })
            method == "GET" && path == "notificaciones/cantidad" ->
                ok(notificationsOf(session).count { !it.get("leida").asBoolean })
            method == "POST" && path.startsWith("notificaciones/detalle/") -> {
                val id = path.substringAfterLast('/').toLongOrNull()
                val n = notificationsOf(session).firstOrNull { it.get("id").asLong == id } ?: return refuse("No existe la notificación $id")
                n.addProperty("leida", true)
                val c = order(n.s("numeroPedidoOriginal"))?.let { customer(it.s("codigoCliente")) to it.s("codigoLocal") }
                ok(obj(
                    "nombreCliente" to c?.first?.s("nombre").orEmpty(), "codigoCliente" to c?.first?.s("codigoCliente").orEmpty(),
                    "codigoLocal" to c?.second.orEmpty(), "direccionDespacho" to c?.first?.s("direccionFacturacion").orEmpty(),
                    "fechaRefacturacion" to day(n).format(ddMMyyyy), "numeroPedidoOriginal" to n.s("numeroPedidoOriginal"),
                    "numeroPedidoNuevo" to n.s("numeroPedidoNuevo"), "mensaje" to n.s("mensaje"),
                    "codigoEstado" to n.s("codigoEstado"), "descripcionEstado" to n.s("descripcionEstado"),
                    "usuario" to n.s("usuario")
                ))
            }
            method == "GET" && path.startsWith("notificaciones/test/") -> {
                val token = path.substringAfterLast('/')
                val owner = devices.entries.firstOrNull { token in it.value }?.key ?: return refuse("Dispositivo no registrado")
                write("Push de prueba a $owner ($token): ${q("titulo").orEmpty()} ${q("mensaje").orEmpty()}")
                ok(null, "Notificación enviada")
            }
            else -> json(404, envelope(false, "No encontrado: $method $path"))
        }
    }

    private fun notificationsOf(session: Claims) = list("notificaciones")
        .filter { it.s("usuario") == session.subject && it.s("placa") == session["placa"] }

    // ----------------------------------------------------------------- tracking API

    private fun tracking(request: RecordedRequest, method: String, path: String, q: (String) -> String?): MockResponse {
        fun ofUser(items: JsonArray, user: String?, date: String?) = items.map { it.asJsonObject }
            .filter { it.s("userCode") == user && (date == null || it.s("date") == date) }
        val today = LocalDate.now().toString()
        return when {
            method == "POST" && path == "locations" -> {
                val b = body(request)
                locations.add(b)
                write("Ubicación de ${b.s("userCode")} (${b.s("status")}): ${b.get("latitude")}, ${b.get("longitude")}")
                ok(null)
            }
            method == "POST" && path == "modalities/start" -> {
                val b = body(request)
                if (ofUser(modalities, b.s("userCode"), today).any { it.s("status") == b.s("status") }) {
                    return refuse("La modalidad ${b.s("status")} ya fue iniciada hoy")
                }
                modalities.add(obj(
                    "id" to "M${modalities.size() + 1}", "mode" to b.s("mode"), "status" to b.s("status"),
                    "userCode" to b.s("userCode"), "startLatitude" to b.get("startLatitude"),
                    "startLongitude" to b.get("startLongitude"), "endLatitude" to null, "endLongitude" to null,
                    "startTime" to b.s("startTime"), "endTime" to null, "batteryLevel" to b.get("batteryLevel"), "date" to today
                ))
                write("${b.s("userCode")} inició ${b.s("status")} (${b.s("mode")})")
                ok(null)
            }
            method == "PUT" && path == "modalities/end" -> {
                val b = body(request)
                val m = ofUser(modalities, b.s("userCode"), today).firstOrNull { it.s("status") == b.s("status") && it.get("endTime").isJsonNull }
                    ?: return refuse("No hay una modalidad ${b.s("status")} en curso")
                m.add("endLatitude", b.get("endLatitude"))
                m.add("endLongitude", b.get("endLongitude"))
                m.addProperty("endTime", b.s("endTime"))
                write("${b.s("userCode")} finalizó ${b.s("status")}")
                ok(null)
            }
            method == "GET" && path == "modalities/by-user" -> ok(ofUser(modalities, q("userCode"), q("date")))
            method == "POST" && path == "pauses/start" -> {
                val b = body(request)
                if (ofUser(pauses, b.s("userCode"), today).any { !it.get("isFinished").asBoolean }) return refuse("Ya tiene una pausa en curso")
                val reason = list("motivosPausa").firstOrNull { it.s("id") == b.s("pauseReasonId") } ?: return refuse("Motivo de pausa desconocido")
                pauses.add(obj(
                    "id" to "PA${pauses.size() + 1}", "reason" to reason, "userCode" to b.s("userCode"),
                    "startLatitude" to b.get("startLatitude"), "startLongitude" to b.get("startLongitude"),
                    "endLatitude" to null, "endLongitude" to null, "startTime" to b.s("startTime"), "endTime" to null,
                    "isFinished" to false, "date" to today
                ))
                write("${b.s("userCode")} inició una pausa: ${reason.s("reason")}")
                ok(null)
            }
            method == "PUT" && path == "pauses/end" -> {
                val b = body(request)
                val p = ofUser(pauses, b.s("userCode"), today).firstOrNull { !it.get("isFinished").asBoolean }
                    ?: return refuse("No hay una pausa en curso")
                p.add("endLatitude", b.get("endLatitude"))
                p.add("endLongitude", b.get("endLongitude"))
                p.addProperty("endTime", b.s("endTime"))
                p.addProperty("isFinished", true)
                write("${b.s("userCode")} finalizó su pausa")
                ok(null)
            }
            method == "GET" && path == "pauses/by-user" -> ok(ofUser(pauses, q("userCode"), q("date")))
            method == "GET" && path == "pause-reasons" -> ok(list("motivosPausa").filter { it.s("appType") == q("appType") })
            else -> json(404, envelope(false, "No encontrado: $method $path"))
        }
    }

    companion object {
        /** The port of the app's base URLs (src/main/resources/api.properties). */
        fun settingsPort(): Int {
            val properties = Properties()
            StubBackend::class.java.getResourceAsStream("/api.properties")!!.use { properties.load(it) }
            return java.net.URI(properties.getProperty("api.base.url")).port
        }

        /** Runs the backend on its own until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = StubBackend()
            backend.start()
            println("[stub-backend] Escuchando en el puerto ${settingsPort()} (Ctrl+C para terminar)")
            Thread.currentThread().join()
        }
    }
}
