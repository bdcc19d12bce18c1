/*
 * The three actions on a payment method: add, select or edit one.
 */
package unnamed;

public enum PaymentMethodAction {
        
        AddPaymentMethod,
        
        SelectPaymentMethod,
        
        EditPaymentMethod
    }
