/*
 * Part of the API replacement for the Hyperlink app: payments. It holds the plans from app.json,
 * the orders made on the payment page and the credited Google Play purchases. There is no payment
 * provider here, so nothing in this file marks an order paid or a purchase token genuine: orders
 * stay PENDING and tokens unverifiable until an in-process test changes Order.status or adds to
 * State.validGoogleTokens. A paid order or a genuine token is credited to its user exactly once.
 * It serves the payment page (its links call the app's "Android" bridge) and the order endpoint
 * that page uses, and answers pay init, the order check and the Google order check.
 */
package com.td.hyperlink.server

class Plan(val planId: String, val name: String, val days: Int, val amount: String, val productId: String)

enum class OrderStatus { PENDING, PAID, FAILED }

class Order(val orderNo: String, val user: User, val plan: Plan) {
    val createTime = now()
    var status = OrderStatus.PENDING
    var credited = false
    var paidTime = 0L
}

class GooglePurchase(val token: String, val user: User, val plan: Plan, val time: Long = now())

fun DataSet.plans() = ArrayList(list("app.json", "plans").map { Plan(it.s("planId"), it.s("name"), it.i("days"), it.s("amount"), it.s("productId")) })

/** Adds a paid plan to [user]: membership days, paid days (hence level) and the paid flag. */
private fun credit(user: User, plan: Plan) {
    user.extend(plan.days)
    user.totalDays += plan.days
    user.isPay = 1
}

/** Credits every paid order of [user] that has not been credited yet. */
fun State.settle(user: User) = orders.values.filter { it.user == user && it.status == OrderStatus.PAID && !it.credited }.forEach {
    it.credited = true; it.paidTime = now()
    credit(user, it.plan)
}

/** The user's purchase history for the device screen, newest first. */
fun State.history(user: User) =
    (orders.values.filter { it.user == user && it.credited }.map { it.paidTime to it.plan.name } +
        googlePurchases.values.filter { it.user == user }.map { it.time to it.plan.name + " (Google Play)" })
        .sortedByDescending { it.first }.map { linkedMapOf("name" to it.second, "dateTime" to formatTime(it.first, "yyyy-MM-dd HH:mm")) }

private fun Plan.bean() = linkedMapOf("planId" to planId, "name" to name, "days" to days, "amount" to amount, "productId" to productId)

fun ApiServer.installPayments() {
    api("api/pay/init") { c ->
        val user = c.user
        linkedMapOf("data" to gson.toJson(linkedMapOf("plans" to c.state.plans.map { it.bean() }, "email" to user.email,
            "endTime" to user.endTime, "order" to base + "pay/order/create")), "local" to base + "pay")
    }
    api("pay/order/create") { c ->
        val user = c.session(c.str("tokenkey").ifEmpty { c.header("Authorization") }).user
        val plan = c.state.plans.firstOrNull { it.planId == c.str("planId") } ?: throw ApiError(1081, "This plan does not exist")
        var no: String
        do no = "HL" + formatTime(now(), "yyyyMMddHHmmss") + randomText(4, "0123456789") while (no in c.state.orders)
        c.state.orders[no] = Order(no, user, plan)
        linkedMapOf("orderNo" to no, "amount" to plan.amount, "name" to plan.name, "days" to plan.days)
    }
    api("api/pay/paypal/return") { c ->
        val user = c.user
        val order = c.state.orders[c.str("companyCode")]?.takeIf { it.user == user } ?: throw ApiError(2002, "This order does not exist")
        c.state.settle(user)
        when (order.status) {
            OrderStatus.FAILED -> throw ApiError(2002, "The payment did not go through")
            OrderStatus.PENDING -> throw ApiError(2001, "Waiting for the payment")
            OrderStatus.PAID -> linkedMapOf("order" to linkedMapOf("orderNo" to order.orderNo, "amount" to order.plan.amount),
                "level" to user.level, "isPay" to user.isPay, "totalDays" to user.totalDays, "endTime" to user.endTime)
        }
    }
    api("api/order/google") { c ->
        val user = c.user
        val token = c.str("payToken")
        val done = c.state.googlePurchases[token]
        val purchase = when {
            done != null -> done.takeIf { it.user == user } ?: throw ApiError(9022, "This purchase belongs to another account")
            token in c.state.validGoogleTokens -> {
                val plan = c.state.plans.firstOrNull { it.productId == c.str("productId") } ?: throw ApiError(9022, "Unknown product")
                credit(user, plan)
                GooglePurchase(token, user, plan).also { c.state.googlePurchases[token] = it }
            }
            else -> throw ApiError(9022, "This purchase cannot be verified")
        }
        linkedMapOf("endTime" to user.endTime, "price" to purchase.plan.amount)
    }
    page("pay") { c ->
        val token = c.query("tokenkey")
        val zh = c.query("language") == "zh"
        val plans = state.plans.joinToString("") { p ->
            "<div class=\"plan\"><b>${html(p.name)}</b> &middot; ${p.days} ${if (zh) "天" else "days"} &middot; US$${html(p.amount)}<br>" +
                "<button onclick=\"order('${html(p.planId)}')\">${if (zh) "下单" else "Order"}</button> " +
                "<button onclick=\"bridge('googlePay','${html(p.productId)}')\">Google Play</button></div>"
        }
        htmlPage(if (zh) "会员" else "Membership", "<h2>${if (zh) "选择会员方案" else "Choose a plan"}</h2>$plans" +
            "<p id=\"state\"></p><p><a href=\"#\" onclick=\"bridge('gotoVipInfo')\">${if (zh) "会员信息" else "My membership"}</a> &middot; " +
            "<a href=\"#\" onclick=\"bridge('gotoCustomer')\">${if (zh) "联系客服" else "Contact support"}</a></p><script>" +
            "function bridge(f,a){if(window.Android&&Android[f]){return a===undefined?Android[f]():Android[f](a)}}" +
            "function show(t){document.getElementById('state').textContent=t}" +
            "function order(id){fetch('${base}pay/order/create',{method:'POST',headers:{'Content-Type':'application/json'}," +
            "body:JSON.stringify({tokenkey:'${html(token).replace("'", "")}',planId:id})}).then(function(r){return r.json()})" +
            ".then(function(d){if(d.code==0){bridge('reportOrderEvent');bridge('checkPayOrder',d.data.orderNo);" +
            "show('Order '+d.data.orderNo+' created, waiting for the payment.')}else{show(d.message)}})" +
            ".catch(function(e){show(String(e))})}bridge('hideProgress');</script>")
    }
}
