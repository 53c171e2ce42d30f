/*
 * Stand-in for a UPI payment app (the app a "upi://pay?..." intent opens: GPay, PhonePe, Paytm...),
 * which this machine has not. It takes the payment's upi://pay URI and answers the response text
 * such an app hands back, always unpaid: no money moves, "Status=FAILURE".
 */
package payment;

public final class UpiPaymentApp {
    private UpiPaymentApp() {}

    public static String pay(String upiUri) {
        return "txnId=&responseCode=&Status=FAILURE&txnRef=";
    }
}
