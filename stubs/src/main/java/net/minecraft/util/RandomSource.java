// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** [create] with a random seed. */
    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    /** [create] with the given seed. */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public double m_188583_() {
                return random.nextGaussian();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }
        };
    }

    /** [nextInt] in [0, bound). */
    int m_188503_(int bound);

    /** [nextDouble] */
    double m_188500_();

    /** [nextGaussian] */
    double m_188583_();

    /** [nextFloat] */
    float m_188501_();
}
