package com.elretro.core.facturx

class FacturXGenerator
