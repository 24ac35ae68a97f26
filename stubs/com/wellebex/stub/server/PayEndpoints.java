/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): patients, cards, recharge, payment and self-pay. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;

/**
 * Stand-in (part of LocalServer): the endpoints of PatientRequestManager (REST 61301),
 * RechargeRequestManager (61302: recharge records, balance, the order to pay and the medical-card
 * payment) and SelfpayRequestManager (61303), and registers CheckReservationEndpoints. Patients and their cards are data("patient").patients
 * (each with its cards); the rest is data("pay"): balances (pcId to balance), recharges, orders
 * (bizType, bizId, patId, pcId, totalFee, countDown, paid), fees (self-pay fees, paid or not) and
 * the trades made here. Only the signed-in user's patients are served. A card pays an order only
 * when its balance covers the fee, which is then taken from it.
 */
final class PayEndpoints {

    private static final int BIZ_SELFPAY = 2;

    private PayEndpoints() {
    }

    static void register(LocalServer s) {
        s.on("rest", "61301", "100", c -> {
            for (JSONObject p : each(s.data("patient").getJSONArray("patients"))) {
                if (p.getString("usId").equals(c.requireUser().getString("usId")) && p.getBooleanValue("isDefault")) {
                    return p;
                }
            }
            return null;
        });
        s.on("rest", "61301", "101", c -> patient(s, c, c.body().getLongValue("patId")));
        s.on("rest", "61301", "102", c -> card(s, c));
        s.on("rest", "61301", "103", c -> card(s, c));

        s.on("rest", "61302", "100", c -> {
            JSONObject pc = card(s, c);
            JSONArray list = new JSONArray();
            for (JSONObject r : each(s.data("pay").getJSONArray("recharges"))) {
                if (r.getLongValue("pcId") == pc.getLongValue("pcId")) {
                    list.add(r);
                }
            }
            JSONObject page = new JSONObject();
            page.put("list", list);
            return page;
        });
        s.on("rest", "61302", "101", c -> {
            JSONObject balance = new JSONObject();
            balance.put("intada", balance(s, card(s, c).getLongValue("pcId")));
            return balance;
        });
        s.on("rest", "61302", "102", c -> order(s, c));
        s.on("rest", "61302", "103", c -> medCardPay(s, c));

        s.on("rest", "61303", "100", c -> {
            patient(s, c, c.body().getLongValue("patId"));
            JSONArray unpaid = new JSONArray();
            for (JSONObject f : each(s.data("pay").getJSONArray("fees"))) {
                if (!f.getBooleanValue("paid") && f.getLongValue("patId") == c.body().getLongValue("patId")) {
                    unpaid.add(f);
                }
            }
            int size = Math.max(1, c.body().getIntValue("pageSize"));
            int from = Math.max(0, c.body().getIntValue("pageNo") - 1) * size;
            JSONObject page = new JSONObject();
            page.put("list", new JSONArray(unpaid.subList(Math.min(from, unpaid.size()), Math.min(from + size, unpaid.size()))));
            page.put("total", unpaid.size());
            return page;
        });
        s.on("rest", "61303", "101", c -> {
            patient(s, c, c.body().getLongValue("patId"));
            JSONArray childs = new JSONArray();
            for (JSONObject f : each(fees(s, c.body().getString("costIds")))) {
                if (!f.getBooleanValue("paid")) {
                    childs.add(f);
                }
            }
            JSONObject detail = new JSONObject();
            detail.put("childs", childs);
            return detail;
        });
        s.on("rest", "61303", "102", c -> histroyDetail(s, c));
        s.on("rest", "61303", "103", c -> histroyList(s, c));
        CheckReservationEndpoints.register(s);
    }

    /** The user's patient of that id. */
    private static JSONObject patient(LocalServer s, Call c, long patId) throws ServerError {
        String usId = c.requireUser().getString("usId");
        for (JSONObject p : each(s.data("patient").getJSONArray("patients"))) {
            if (p.getLongValue("patId") == patId && usId.equals(p.getString("usId"))) {
                return p;
            }
        }
        throw new ServerError("2001", "就诊人不存在");
    }

    /** The card (pcId) of the user's patient (patId) of the request. */
    private static JSONObject card(LocalServer s, Call c) throws ServerError {
        return card(patient(s, c, c.body().getLongValue("patId")), c.body().getLongValue("pcId"));
    }

    private static JSONObject card(JSONObject patient, long pcId) throws ServerError {
        for (JSONObject pc : each(patient.getJSONArray("cards"))) {
            if (pc.getLongValue("pcId") == pcId) {
                return pc;
            }
        }
        throw new ServerError("2002", "就诊卡不存在");
    }

    private static double balance(LocalServer s, long pcId) {
        JSONObject balances = s.data("pay").getJSONObject("balances");
        return balances == null ? 0 : balances.getDoubleValue(String.valueOf(pcId));
    }

    /** The self-pay fees of the comma-separated costIds (unknown ids are refused). */
    private static JSONArray fees(LocalServer s, String costIds) throws ServerError {
        JSONArray found = new JSONArray();
        for (String id : (costIds == null ? "" : costIds).split(",")) {
            JSONObject fee = null;
            for (JSONObject f : each(s.data("pay").getJSONArray("fees"))) {
                if (id.trim().equals(f.getString("costId"))) {
                    fee = f;
                }
            }
            if (fee == null) {
                throw new ServerError("3001", "费用不存在");
            }
            found.add(fee);
        }
        return found;
    }

    /**
     * What the request pays for, still unpaid: the self-pay fees (one patient's) or an order;
     * as {patId, pcId, totalFee, countDown, rows}.
     */
    private static JSONObject payable(LocalServer s, Call c) throws ServerError {
        JSONObject b = c.body();
        JSONObject payable = new JSONObject();
        JSONArray rows;
        BigDecimal total = BigDecimal.ZERO;
        if (b.getIntValue("bizType") == BIZ_SELFPAY) {
            rows = fees(s, b.getString("costIds"));
            for (JSONObject f : each(rows)) {
                if (f.getLongValue("patId") != rows.getJSONObject(0).getLongValue("patId")) {
                    throw new ServerError("3003", "费用不属于同一就诊人");
                }
                total = total.add(f.getBigDecimal("selfCost"));
            }
        } else {
            rows = new JSONArray();
            for (JSONObject o : each(s.data("pay").getJSONArray("orders"))) {
                if (o.getIntValue("bizType") == b.getIntValue("bizType") && o.getLongValue("bizId") == b.getLongValue("bizId")) {
                    rows.add(o);
                    total = o.getBigDecimal("totalFee");
                    payable.put("countDown", o.getLongValue("countDown"));
                }
            }
            if (rows.isEmpty()) {
                throw new ServerError("2005", "订单不存在");
            }
        }
        for (JSONObject r : each(rows)) {
            if (r.getBooleanValue("paid")) {
                throw new ServerError("2006", "订单已支付");
            }
        }
        JSONObject first = rows.getJSONObject(0);
        patient(s, c, first.getLongValue("patId"));
        payable.put("patId", first.getLongValue("patId"));
        payable.put("pcId", first.getLongValue("pcId"));
        payable.put("totalFee", total);
        payable.put("rows", rows);
        return payable;
    }

    /** The order to pay: opens a trade for it and offers the card channel when the patient has that card. */
    private static JSONObject order(LocalServer s, Call c) throws ServerError {
        JSONObject payable = payable(s, c);
        JSONObject patient = patient(s, c, payable.getLongValue("patId"));
        JSONObject order = new JSONObject();
        order.put("payTrade", "T" + s.nextId());
        order.put("totalFee", payable.get("totalFee"));
        order.put("countDown", payable.getLongValue("countDown"));
        order.put("patId", patient.get("patId"));
        order.put("patName", patient.get("patName"));
        JSONArray channels = new JSONArray();
        try {
            JSONObject pc = card(patient, payable.getLongValue("pcId"));
            order.put("pcId", pc.get("pcId"));
            order.put("pcName", pc.get("cardName"));
            order.put("pcNum", pc.get("cardNo"));
            order.put("canCharge", pc.getIntValue("reStatus") == 2);
            channels.add("1");
        } catch (ServerError noCard) {
            // no card of this order: third-party channels only
        }
        channels.add("2");
        channels.add("3");
        order.put("channels", channels);
        JSONObject trade = new JSONObject();
        trade.put("payTrade", order.get("payTrade"));
        trade.putAll(c.body());
        trade.put("status", "unpaid");
        trades(s).add(trade);
        return order;
    }

    private static JSONObject medCardPay(LocalServer s, Call c) throws ServerError {
        JSONObject payable = payable(s, c);
        BigDecimal total = payable.getBigDecimal("totalFee");
        if (total.compareTo(c.body().getBigDecimal("totalFee")) != 0) {
            throw new ServerError("2003", "支付金额与订单不符");
        }
        long pcId = payable.getLongValue("pcId");
        card(patient(s, c, payable.getLongValue("patId")), pcId);
        BigDecimal balance = BigDecimal.valueOf(balance(s, pcId));
        if (balance.compareTo(total) < 0) {
            throw new ServerError("2004", "卡内余额不足");
        }
        JSONObject balances = s.data("pay").getJSONObject("balances");
        balances.put(String.valueOf(pcId), balance.subtract(total));
        long orderId = s.nextId();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String payTrade = null;
        for (JSONObject t : each(trades(s))) {
            if ("unpaid".equals(t.getString("status")) && t.getIntValue("bizType") == c.body().getIntValue("bizType")
                    && t.getLongValue("bizId") == c.body().getLongValue("bizId")
                    && String.valueOf(t.getString("costIds")).equals(String.valueOf(c.body().getString("costIds")))) {
                t.put("status", "paid");
                t.put("orderId", orderId);
                payTrade = t.getString("payTrade");
            }
        }
        for (JSONObject r : each(payable.getJSONArray("rows"))) {
            r.put("paid", true);
            r.put("orderId", orderId);
            r.put("payBy", "1");
            r.put("payTime", now);
            r.put("tradeNo", payTrade);
        }
        JSONObject result = new JSONObject();
        result.put("orderId", orderId);
        result.put("payTrade", payTrade);
        result.put("msg", "支付成功");
        return result;
    }

    /** A paid self-pay record (by costId, or by orderId): the order's fees and their items. */
    private static JSONObject histroyDetail(LocalServer s, Call c) throws ServerError {
        long patId = c.body().getLongValue("patId");
        patient(s, c, patId);
        long costId = c.body().getLongValue("costId");
        long orderId = c.body().getLongValue("orderId");
        for (JSONObject f : each(s.data("pay").getJSONArray("fees"))) {
            if (f.getBooleanValue("paid") && f.getLongValue("patId") == patId && (orderId > 0 ? f.getLongValue("orderId") == orderId
                    : f.getLongValue("costId") == costId)) {
                return paidOrder(s, f.getLongValue("orderId"));
            }
        }
        throw new ServerError("3002", "缴费记录不存在");
    }

    /** The patient's paid self-pay orders, newest first. */
    private static JSONArray histroyList(LocalServer s, Call c) throws ServerError {
        long patId = c.body().getLongValue("patId");
        patient(s, c, patId);
        TreeMap<Long, JSONObject> orders = new TreeMap<>(Collections.reverseOrder());
        for (JSONObject f : each(s.data("pay").getJSONArray("fees"))) {
            if (f.getBooleanValue("paid") && f.getLongValue("patId") == patId && !orders.containsKey(f.getLongValue("orderId"))) {
                orders.put(f.getLongValue("orderId"), paidOrder(s, f.getLongValue("orderId")));
            }
        }
        return new JSONArray(new ArrayList<Object>(orders.values()));
    }

    /** A paid self-pay order: its fees' total and items, with the first fee's type, channel and time. */
    private static JSONObject paidOrder(LocalServer s, long orderId) {
        JSONObject detail = new JSONObject();
        BigDecimal total = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        for (JSONObject g : each(s.data("pay").getJSONArray("fees"))) {
            if (g.getBooleanValue("paid") && g.getLongValue("orderId") == orderId) {
                if (detail.isEmpty()) {
                    detail.put("costTypeName", g.get("unpaidFeeTypeName"));
                    detail.put("payBy", g.get("payBy"));
                    detail.put("payTime", g.get("payTime"));
                    detail.put("guideInfo", g.get("guideInfo"));
                    detail.put("accUnpaidFeeQRCode", g.get("takeCode"));
                }
                total = total.add(g.getBigDecimal("selfCost"));
                items.addAll(g.getJSONArray("items") == null ? new JSONArray() : g.getJSONArray("items"));
            }
        }
        detail.put("totalFee", total);
        detail.put("orderId", orderId);
        detail.put("payStatusName", "已支付");
        detail.put("costItemVos", items);
        return detail;
    }

    private static JSONArray trades(LocalServer s) {
        JSONArray trades = s.data("pay").getJSONArray("trades");
        if (trades == null) {
            trades = new JSONArray();
            s.data("pay").put("trades", trades);
        }
        return trades;
    }

    @SuppressWarnings("unchecked")
    static Iterable<JSONObject> each(JSONArray a) {
        return a == null ? Collections.<JSONObject>emptyList() : (Iterable<JSONObject>) (Iterable<?>) a;
    }
}
