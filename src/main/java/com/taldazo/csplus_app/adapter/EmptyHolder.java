/*
 * Holder class with no fields or methods; it caches no views.
 */
package com.taldazo.csplus_app.adapter;

class EmptyHolder {
}
