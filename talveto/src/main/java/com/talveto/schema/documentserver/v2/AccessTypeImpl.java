/*
 * Access levels whose text form is their numeric code, not their name.
 */
package com.talveto.schema.documentserver.v2;

public enum AccessTypeImpl {
	PUBLIC(0), CUSTOMER_AND_EMPL(1), EMPL(2);
	
	public String toString() {
        // For example, EMPL prints "2".
        return Integer.toString(val); 
 	}
	
	private AccessTypeImpl(int val){
		this.val=val;
	}
	int val;
}
