/*
 * Bundles the net, UI and build-info platform services into one object.
 */
package com.solbevo.threetwofive.common

class Framework(val net: NetService, val ui: UIService, val build: BuildInfo)
