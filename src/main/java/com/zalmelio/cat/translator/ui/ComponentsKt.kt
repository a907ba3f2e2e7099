package com.zalmelio.cat.translator.ui
