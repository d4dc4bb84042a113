package com.testin.agent.c;

// agent state holder kept in h.g_3
public class d {
}
