package com.zk.organ.order;

import com.google.gson.JsonObject;
import com.zk.organ.Screens;

import java.util.List;

/** The order tests: the parent u1 logged in; the order stored last. */
abstract class Flow extends Screens {

    JsonObject lastOrder() {
        List<JsonObject> orders = server.rows("orders");
        return orders.get(orders.size() - 1);
    }
}
