/*
 * Stand-in for the two outside servers the app talks to: the recharge gateway and the plan
 * service. It is not the real gateway; it keeps a small ledger of its own so that every request
 * the app sends gets a worked-out answer.
 *
 * Run from the project root (JDK only, no build):  java stubs/Gateway.java [port]   (default 8085)
 * It reads, at start:
 *   stubs/accounts.txt   userid password authno pin balance   (the ledger, kept in memory)
 *   stubs/operators.txt  opcode name min max                  (amounts each DTH operator accepts)
 *   stubs/plans.txt      circle, operator, type, amount, validity, short and long description (tabs)
 *
 * GET /api?userid=&password=&authno=&message=&transid=   answers in plain text:
 *   BAL                          -> Balance <amount>
 *   STATUS <transid>             -> <SUCCESS|FAILURE> <reference> <balance>
 *   ST <id>A<amount>P<pin>       -> Amount <a> Transferred to <id> Txn <ref> New balance Rs <balance>
 *   <opcode><number>a<amount>    -> REQUEST ACCEPTED ref=<reference>
 *   refusals: Invalid Login, Invalid Reference-Duplicate, PIN Error, Insufficient balance,
 *   Transfer amount cannot be less than 10, Invalid ID, Invalid Request,
 *   RECHARGE VALUE NOT ACCEPTED FOR SELECTED OPERATOR
 * GET /plans?circle=&operator=   -> {"result":{"data":[...],"message":"..."}}
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Gateway {

    static final Pattern RECHARGE = Pattern.compile("([A-Za-z]+)(\\d+)a(\\d+)");
    static final Pattern TRANSFER = Pattern.compile("ST (.+)A(\\d+)P(\\d+)");
    static final BigDecimal MIN_TRANSFER = new BigDecimal(10);

    static class Account {
        String password, authno, pin;
        BigDecimal balance;
    }

    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, BigDecimal[]> operators = new HashMap<>();
    static final List<String[]> plans = new ArrayList<>();
    /** transaction id -> {status, reference}, for every recharge and transfer taken. */
    static final Map<String, String[]> transactions = new HashMap<>();
    static int nextRef = 1;

    public static void main(String[] args) throws IOException {
        for (String[] f : rows("accounts.txt", " +")) {
            Account a = new Account();
            a.password = f[1];
            a.authno = f[2];
            a.pin = f[3];
            a.balance = new BigDecimal(f[4]);
            accounts.put(f[0], a);
        }
        for (String[] f : rows("operators.txt", " +")) {
            operators.put(f[0], new BigDecimal[]{new BigDecimal(f[2]), new BigDecimal(f[3])});
        }
        plans.addAll(rows("plans.txt", "\t"));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", ex -> reply(ex, "text/plain", gateway(query(ex))));
        server.createContext("/plans", ex -> reply(ex, "application/json", plans(query(ex))));
        server.start();
        System.out.println("Stand-in gateway and plan service on http://127.0.0.1:" + port + "/");
    }

    static List<String[]> rows(String file, String separator) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", file), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.trim().split(separator));
            }
        }
        return rows;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static synchronized String gateway(Map<String, String> q) {
        Account me = accounts.get(q.getOrDefault("userid", ""));
        if (me == null || !me.password.equals(q.get("password")) || !me.authno.equals(q.get("authno"))) {
            return "Invalid Login";
        }
        String message = q.getOrDefault("message", "").trim();
        String transId = q.getOrDefault("transid", "");
        if (message.equals("BAL")) {
            return "Balance " + money(me.balance);
        }
        if (message.startsWith("STATUS ")) {
            String[] t = transactions.getOrDefault(message.substring(7).trim(), new String[]{"FAILURE", "NA"});
            return t[0] + " " + t[1] + " " + money(me.balance);
        }
        Matcher transfer = TRANSFER.matcher(message);
        Matcher recharge = RECHARGE.matcher(message);
        if (!transfer.matches() && !recharge.matches()) {
            return "Invalid Request";
        }
        if (transactions.containsKey(transId)) {
            return "Invalid Reference-Duplicate";
        }
        if (transfer.matches()) {
            return transfer(me, transId, transfer.group(1), new BigDecimal(transfer.group(2)), transfer.group(3));
        }
        return recharge(me, transId, recharge.group(1), new BigDecimal(recharge.group(3)));
    }

    static String transfer(Account me, String transId, String to, BigDecimal amount, String pin) {
        Account receiver = accounts.get(to);
        if (!me.pin.equals(pin)) {
            return "PIN Error";
        }
        if (amount.compareTo(MIN_TRANSFER) < 0) {
            return "Transfer amount cannot be less than " + MIN_TRANSFER;
        }
        if (receiver == null || receiver == me) {
            return "Invalid ID " + to;
        }
        if (amount.compareTo(me.balance) > 0) {
            return "Insufficient balance";
        }
        me.balance = me.balance.subtract(amount);
        receiver.balance = receiver.balance.add(amount);
        String ref = take(transId, "SUCCESS");
        return "Amount " + amount + " Transferred to " + to + " Txn " + ref + " New balance Rs " + money(me.balance);
    }

    static String recharge(Account me, String transId, String opcode, BigDecimal amount) {
        BigDecimal[] range = operators.get(opcode);
        if (range == null || amount.compareTo(range[0]) < 0 || amount.compareTo(range[1]) > 0) {
            take(transId, "FAILURE");
            return "RECHARGE VALUE NOT ACCEPTED FOR SELECTED OPERATOR";
        }
        if (amount.compareTo(me.balance) > 0) {
            take(transId, "FAILURE");
            return "Insufficient balance";
        }
        me.balance = me.balance.subtract(amount);
        return "REQUEST ACCEPTED ref=" + take(transId, "SUCCESS");
    }

    /** Records the transaction under a new reference and returns the reference. */
    static String take(String transId, String status) {
        String ref = String.format("R%06d", nextRef++);
        transactions.put(transId, new String[]{status, ref});
        return ref;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2).toPlainString();
    }

    static String plans(Map<String, String> q) {
        StringBuilder data = new StringBuilder();
        for (String[] p : plans) {
            if (p[0].equalsIgnoreCase(q.getOrDefault("circle", "")) && p[1].equalsIgnoreCase(q.getOrDefault("operator", ""))) {
                data.append(data.length() == 0 ? "" : ",").append(String.format(
                        "{\"rechargeType\":%s,\"rechargeAmount\":%s,\"rechargeValidity\":%s,\"rechargeShortdesc\":%s,\"rechargeLongdesc\":%s}",
                        json(p[2]), json(p[3]), json(p[4]), json(p[5]), json(p[6])));
            }
        }
        if (data.length() == 0) {
            return "{\"result\":{\"data\":null,\"message\":" + json("No plans found for " + q.get("operator") + " in " + q.get("circle")) + "}}";
        }
        return "{\"result\":{\"data\":[" + data + "],\"message\":\"OK\"}}";
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
