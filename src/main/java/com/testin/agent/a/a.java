package com.testin.agent.a;

// agent state holder kept in h.i
public class a {
}
