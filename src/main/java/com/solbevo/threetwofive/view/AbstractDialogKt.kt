package com.solbevo.threetwofive.view
