package com.solbevo.threetwofive.asset
